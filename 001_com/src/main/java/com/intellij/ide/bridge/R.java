package com.intellij.ide.bridge;

import com.intellij.i.D.i;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.platform.ide.bootstrap.StartupUtil;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBUI;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import kotlinx.coroutines.CompletableDeferred;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

public final class R {
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Unpacks the string table that decodeString reads from.
  static {
    String[] strings = new String[14];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    char chunkLength = '\u0002';
    int position = -1;
    chunks:
    while (true) {
      int seed = 26;
      position++;
      String chunk = packed.substring(position, position + chunkLength);
      int pass = -1;
      while (true) {
        int currentPass = pass;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int chunkSeed = seed;
        int checking;
        if (charCount <= 1) {
          checking = 0;
        } else {
          checking = 1;
        }
        while (true) {
          if (checking != 0) {
            if (limit <= index) {
              String decoded = new String(buffer).intern();
              switch (currentPass) {
                case 0:
                  strings[count++] = decoded;
                  if ((position += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(position);
                    break;
                  }
                  encodedStrings = strings;
                  decodedStrings = new String[14];
                  break chunks;
                default:
                  strings[count++] = decoded;
                  if ((position += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(position);
                    continue chunks;
                  }
                  packed = "";
                  packedLength = ""
                      .length();
                  chunkLength = '\u0013';
                  position = -1;
                  break;
              }
              seed = 125;
              position++;
              chunk = packed.substring(position, position + chunkLength);
              pass = 0;
              break;
            }
            checking = 0;
            continue;
          }
          int xorSeed = chunkSeed;
          char[] target = buffer;
          int targetIndex = index;
          while (true) {
            char current = target[targetIndex];
            int mask;
            switch (index % 7) {
              case 0 -> mask = 39;
              case 1 -> mask = 121;
              case 2 -> mask = 50;
              case 3 -> mask = 29;
              case 4 -> mask = 17;
              case 5 -> mask = 65;
              default -> mask = 114;
            }
            target[targetIndex] = (char) (current ^ (xorSeed ^ mask));
            index++;
            if (chunkSeed != 0) {
              checking = 1;
              break;
            }
            xorSeed = chunkSeed;
            target = buffer;
            targetIndex = chunkSeed;
          }
        }
      }
    }
  }

  public static void runStartupFlow(A ctx, long xorKey) {
    try {
      final long k1 = xorKey ^ 0x5302cc4102dcL;
      final long k2 = xorKey ^ 0x18a01fddf41cL;
      final long k3 = xorKey ^ 0x71a5b2aeb1e1L;
      final int r3 = (int)(k3 >>> 56);
      final long k4 = (k3 << 8) >>> 8;
      final long k5 = xorKey ^ 0x5f474c129b7bL;
      final long k6 = xorKey ^ 0x0f352019b721L;
      final long k7 = xorKey ^ 0x46519d234318L;
      final long k8 = xorKey ^ 0x4a068985ae6bL;
      final long k9 = xorKey ^ 0x7477db7c614eL;
      final long k10 = xorKey ^ 0x06356f0dc5b6L;
      final long k11 = xorKey ^ 0x4dc697eb9d2dL;
      final long k12 = xorKey ^ 0x13e1cbb3b5d8L;
      final int r12 = (int)(k12 >>> 56);
      final long k13 = (k12 << 8) >>> 8;
      final long k14 = xorKey ^ 0x66d476cf2446L;
      final long k15 = xorKey ^ 0x3e4587a537faL;
      final long k16 = xorKey ^ 0x64639b4fb738L;
      final long k17 = xorKey ^ 0x06e33ae866f7L;
      int[] flags = Z.i();
      Object[] instanceArgs = com.jetbrains.codeWithMe.model.h.a(k1);
      Method instanceGetter = com.jetbrains.codeWithMe.model.h.d(-4694815455140584157L, xorKey);
      try {
        instanceGetter.invoke(null, instanceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object target;
      finishTarget: {
        finishFlow: {
          finishNow: {
            try {
              Object[] stateArgs = com.jetbrains.codeWithMe.model.h.a(k2);
              Method stateGetter = com.jetbrains.codeWithMe.model.h.d(-4747829092146515142L, xorKey);
              com.intellij.ide.D.g state;
              try {
                state = (com.intellij.ide.D.g) stateGetter.invoke(null, stateArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] welcomeArgs = com.jetbrains.codeWithMe.model.h.a(ctx, (byte) r3, k4);
              Method welcomeFactory = com.jetbrains.codeWithMe.model.h.d(-4818019328175231715L, xorKey);
              s welcomeDialog;
              try {
                welcomeDialog = (s) welcomeFactory.invoke(null, welcomeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              boolean showWelcome;
              welcomeResolved: {
                IllegalStateException failure;
                welcomeFailed: {
                  welcomeSkipped: {
                    IllegalStateException innerFailure;
                    try {
                      Object[] checkArgs = com.jetbrains.codeWithMe.model.h.a(k5);
                      Method checkMethod = com.jetbrains.codeWithMe.model.h.d(-4748459104126827780L, xorKey);
                      try {
                        showWelcome = (Boolean) checkMethod.invoke(state, checkArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      if (flags != null) {
                        break welcomeResolved;
                      }
                      try {
                        if (showWelcome) {
                          try {
                            Object[] showArgs = com.jetbrains.codeWithMe.model.h.a(k6);
                            Method showMethod = com.jetbrains.codeWithMe.model.h.d(-4818103184949817747L, xorKey);
                            try {
                              showMethod.invoke(welcomeDialog, showArgs);
                            } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                            }
                            target = flags;
                            if (xorKey >= 0L) {
                              if (target != null) {
                                break welcomeSkipped;
                              }
                              break finishFlow;
                            }
                            break finishTarget;
                          } catch (IllegalStateException caught) {
                            failure = caught;
                            break welcomeFailed;
                          }
                        }
                        break welcomeSkipped;
                      } catch (IllegalStateException caught) {
                        innerFailure = caught;
                      }
                    } catch (IllegalStateException caught) {
                      try {
                        throw unwrapState(caught);
                      } catch (IllegalStateException rethrown) {
                        innerFailure = rethrown;
                      }
                    }
                    try {
                      throw unwrapState(innerFailure);
                    } catch (IllegalStateException caught) {
                      failure = caught;
                      break welcomeFailed;
                    }
                  }
                  try {
                    Object[] pendingArgs = com.jetbrains.codeWithMe.model.h.a(k7);
                    Method pendingCheck = com.jetbrains.codeWithMe.model.h.d(-4810609679288758373L, xorKey);
                    try {
                      showWelcome = (Boolean) pendingCheck.invoke(null, pendingArgs);
                      break welcomeResolved;
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  } catch (IllegalStateException caught) {
                    failure = caught;
                  }
                }
                throw unwrapState(failure);
              }
              dialogDone: {
                if (showWelcome) {
                  Object[] dialogArgs = com.jetbrains.codeWithMe.model.h.a(ctx, k8);
                  Method dialogFactory = com.jetbrains.codeWithMe.model.h.d(-4810631211329873239L, xorKey);
                  D startupDialog;
                  try {
                    startupDialog = (D) dialogFactory.invoke(null, dialogArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  IllegalStateException failure;
                  dialogFailed: {
                    IllegalStateException innerFailure;
                    dialogInnerFailed: {
                      Object dialogResult;
                      InvocationTargetException invocationFailure;
                      contextReady: {
                        contextRequested: {
                          exitCodeChecked: {
                            try {
                              Object[] showArgs = com.jetbrains.codeWithMe.model.h.a(k9);
                              Method showMethod = com.jetbrains.codeWithMe.model.h.d(-4810465376163716480L, xorKey);
                              try {
                                showMethod.invoke(startupDialog, showArgs);
                              } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                              }
                              Object pending = flags;
                              InvocationTargetException pendingInvocation;
                              conditionFailed: {
                                if (xorKey > 0L) {
                                  if (pending != null) {
                                    return;
                                  }
                                  try {
                                    Object[] conditionArgs = com.jetbrains.codeWithMe.model.h.a(ctx, k10);
                                    Method conditionCheck = com.jetbrains.codeWithMe.model.h.d(-4810484204596421514L, xorKey);
                                    try {
                                      pending = conditionCheck.invoke(null, conditionArgs);
                                    } catch (InvocationTargetException e) {
                                      pendingInvocation = e;
                                      break conditionFailed;
                                    }
                                  } catch (IllegalStateException caught) {
                                    innerFailure = caught;
                                    break dialogInnerFailed;
                                  }
                                }
                                try {
                                  boolean conditionMet;
                                  try {
                                    if (false) {
                                      throw (InvocationTargetException) null;
                                    }
                                    conditionMet = (Boolean) pending;
                                  } catch (InvocationTargetException e) {
                                    pendingInvocation = e;
                                    break conditionFailed;
                                  }
                                  if (!conditionMet) {
                                    try {
                                      dialogResult = startupDialog;
                                      if (xorKey > 0L) {
                                        if (flags == null) {
                                          if (((D) dialogResult).getExitCode() == 3) {
                                            break finishNow;
                                          }
                                          break exitCodeChecked;
                                        }
                                        break contextRequested;
                                      }
                                      break contextReady;
                                    } catch (IllegalStateException caught) {
                                      failure = caught;
                                      break dialogFailed;
                                    }
                                  }
                                  break finishNow;
                                } catch (IllegalStateException caught) {
                                  innerFailure = caught;
                                  break dialogInnerFailed;
                                }
                              }
                              try {
                                throw pendingInvocation.getTargetException();
                              } catch (IllegalStateException caught) {
                                innerFailure = caught;
                                break dialogInnerFailed;
                              }
                            } catch (IllegalStateException caught) {
                              try {
                                throw unwrapState(caught);
                              } catch (IllegalStateException rethrown) {
                                innerFailure = rethrown;
                                break dialogInnerFailed;
                              }
                            }
                          }
                          dialogResult = startupDialog;
                        }
                        Object[] contextArgs = com.jetbrains.codeWithMe.model.h.a((byte) r12, k13);
                        Method contextGetter = com.jetbrains.codeWithMe.model.h.d(-4810867697718240303L, xorKey);
                        Object receiver = dialogResult;
                        try {
                          dialogResult = contextGetter.invoke(receiver, contextArgs);
                        } catch (InvocationTargetException e) {
                          invocationFailure = e;
                          throw invocationFailure.getTargetException();
                        }
                      }
                      com.intellij.ide.D.i.i.X targetContext;
                      try {
                        if (false) {
                          throw (InvocationTargetException) null;
                        }
                        targetContext = (com.intellij.ide.D.i.i.X) dialogResult;
                      } catch (InvocationTargetException e) {
                        invocationFailure = e;
                        throw invocationFailure.getTargetException();
                      }
                      afterRefresh: {
                        refreshDone: {
                          showAgain: {
                            IllegalStateException refreshFailure;
                            try {
                              target = flags;
                              if (xorKey <= 0L) {
                                break afterRefresh;
                              }
                              try {
                                if (target == null && xorKey > 0L) {
                                  if (targetContext != null) {
                                    Object[] clientArgs = com.jetbrains.codeWithMe.model.h.a(k14);
                                    Method clientGetter = com.jetbrains.codeWithMe.model.h.d(-4742479844377784029L, xorKey);
                                    Object client;
                                    try {
                                      client = clientGetter.invoke(ctx, clientArgs);
                                    } catch (InvocationTargetException e) {
                                      throw e.getTargetException();
                                    }
                                    Object[] streamArgs = com.jetbrains.codeWithMe.model.h.a(client);
                                    Method streamFactory = com.jetbrains.codeWithMe.model.h.d(-4695172838135814686L, xorKey);
                                    Object stream;
                                    try {
                                      stream = streamFactory.invoke(null, streamArgs);
                                    } catch (InvocationTargetException e) {
                                      throw e.getTargetException();
                                    }
                                    Object[] mapArgs = com.jetbrains.codeWithMe.model.h.a((Function<com.intellij.ide.D.k, Z>) entry -> {
                                      try {
                                        long lambdaKey = 90988773334867L;
                                        Object[] callArgs = com.jetbrains.codeWithMe.model.h.a(lambdaKey
                                            ^ 0x4ba726fcccbcL, entry);
                                        Method callMethod = com.jetbrains.codeWithMe.model.h.d(6710671753132583234L,
                                            lambdaKey);
                                        try {
                                          return (Z) callMethod.invoke(welcomeDialog, callArgs);
                                        } catch (InvocationTargetException invocation) {
                                          throw invocation.getTargetException();
                                        }
                                      } catch (Throwable undeclared$) {
                                        throw rethrow$(undeclared$);
                                      }
                                    });
                                    Method mapMethod = com.jetbrains.codeWithMe.model.h.d(-4695258338851309600L, xorKey);
                                    Object mapped;
                                    try {
                                      mapped = mapMethod.invoke(stream, mapArgs);
                                    } catch (InvocationTargetException e) {
                                      throw e.getTargetException();
                                    }
                                    Object[] forEachArgs = com.jetbrains.codeWithMe.model.h.a((Consumer<Z>) item -> {
                                      try {
                                        long lambdaKey = 71391078386206L;
                                        Object[] callArgs = com.jetbrains.codeWithMe.model.h.a(targetContext,
                                            lambdaKey ^ 0x3d438829e91eL);
                                        Method callMethod = com.jetbrains.codeWithMe.model.h.d(606962937306581955L,
                                            lambdaKey);
                                        try {
                                          callMethod.invoke(item, callArgs);
                                          return;
                                        } catch (InvocationTargetException invocation) {
                                          throw invocation.getTargetException();
                                        }
                                      } catch (Throwable undeclared$) {
                                        throw rethrow$(undeclared$);
                                      }
                                    });
                                    Method forEachMethod = com.jetbrains.codeWithMe.model.h.d(-4695100824127839171L, xorKey);
                                    try {
                                      forEachMethod.invoke(mapped, forEachArgs);
                                    } catch (InvocationTargetException e) {
                                      throw e.getTargetException();
                                    }
                                  }
                                  break showAgain;
                                }
                                break refreshDone;
                              } catch (IllegalStateException caught) {
                                refreshFailure = caught;
                              }
                            } catch (IllegalStateException caught) {
                              try {
                                throw unwrapState(caught);
                              } catch (IllegalStateException rethrown) {
                                refreshFailure = rethrown;
                              }
                            }
                            throw unwrapState(refreshFailure);
                          }
                          Object[] showArgs = com.jetbrains.codeWithMe.model.h.a(k6);
                          Method showMethod = com.jetbrains.codeWithMe.model.h.d(-4818103184949817747L, xorKey);
                          try {
                            showMethod.invoke(welcomeDialog, showArgs);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                        }
                        target = flags;
                      }
                      if (xorKey >= 0L) {
                        if (target != null) {
                          break dialogDone;
                        }
                        break finishFlow;
                      }
                      break finishTarget;
                    }
                    try {
                      throw unwrapState(innerFailure);
                    } catch (IllegalStateException caught) {
                      failure = caught;
                    }
                  }
                  throw unwrapState(failure);
                }
              }
              Object[] clientArgs = com.jetbrains.codeWithMe.model.h.a(k14);
              Method clientGetter = com.jetbrains.codeWithMe.model.h.d(-4742479844377784029L, xorKey);
              com.intellij.ide.D.k client;
              try {
                client = (com.intellij.ide.D.k) clientGetter.invoke(ctx, clientArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              notifyDone: {
                boolean conditionMet;
                conditionResolved: {
                  IllegalStateException failure;
                  try {
                    Object[] conditionArgs = com.jetbrains.codeWithMe.model.h.a(ctx, k10);
                    Method conditionCheck = com.jetbrains.codeWithMe.model.h.d(-4810484204596421514L, xorKey);
                    try {
                      conditionMet = (Boolean) conditionCheck.invoke(null, conditionArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    if (flags != null) {
                      break conditionResolved;
                    }
                    try {
                      if (!conditionMet) {
                        Object[] matchArgs = com.jetbrains.codeWithMe.model.h.a(client, k15);
                        Method matchCheck = com.jetbrains.codeWithMe.model.h.d(-4810929797980132778L, xorKey);
                        Boolean matched;
                        try {
                          matched = (Boolean) matchCheck.invoke(null, matchArgs);
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                        conditionMet = matched;
                        break conditionResolved;
                      }
                      break notifyDone;
                    } catch (IllegalStateException caught) {
                      failure = caught;
                    }
                  } catch (IllegalStateException caught) {
                    try {
                      throw unwrapState(caught);
                    } catch (IllegalStateException rethrown) {
                      failure = rethrown;
                    }
                  }
                  throw unwrapState(failure);
                }
                if (conditionMet) {
                  Object[] messageArgs = com.jetbrains.codeWithMe.model.h.a(client, k16);
                  Method messageBuilder = com.jetbrains.codeWithMe.model.h.d(-4739635804535085677L, xorKey);
                  String message;
                  try {
                    message = (String) messageBuilder.invoke(ctx, messageArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  new g(k17, message).show();
                }
              }
              Object[] showArgs = com.jetbrains.codeWithMe.model.h.a(k6);
              Method showMethod = com.jetbrains.codeWithMe.model.h.d(-4818103184949817747L, xorKey);
              try {
                showMethod.invoke(welcomeDialog, showArgs);
                break finishFlow;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable error) {
              Object[] cleanupArgs = com.jetbrains.codeWithMe.model.h.a(k1);
              Method cleanupGetter = com.jetbrains.codeWithMe.model.h.d(-4694815455140584157L, xorKey);
              Object tracker;
              try {
                tracker = cleanupGetter.invoke(null, cleanupArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] finishArgs = com.jetbrains.codeWithMe.model.h.a(k11);
              Method finishMethod = com.jetbrains.codeWithMe.model.h.d(-4708715033652646878L, xorKey);
              try {
                finishMethod.invoke(tracker, finishArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              throw error;
            }
          }
          Object[] cleanupArgs = com.jetbrains.codeWithMe.model.h.a(k1);
          Method cleanupGetter = com.jetbrains.codeWithMe.model.h.d(-4694815455140584157L, xorKey);
          Object tracker;
          try {
            tracker = cleanupGetter.invoke(null, cleanupArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] finishArgs = com.jetbrains.codeWithMe.model.h.a(k11);
          Method finishMethod = com.jetbrains.codeWithMe.model.h.d(-4708715033652646878L, xorKey);
          try {
            finishMethod.invoke(tracker, finishArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] cleanupArgs = com.jetbrains.codeWithMe.model.h.a(k1);
        Method cleanupGetter = com.jetbrains.codeWithMe.model.h.d(-4694815455140584157L, xorKey);
        try {
          target = cleanupGetter.invoke(null, cleanupArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] finishArgs = com.jetbrains.codeWithMe.model.h.a(k11);
      Method finishMethod = com.jetbrains.codeWithMe.model.h.d(-4708715033652646878L, xorKey);
      try {
        finishMethod.invoke(target, finishArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  private static boolean isInitialStartCompleted(long key) {
    int[] flags = Z.i();
    CompletableDeferred isInitialStart = StartupUtil.isInitialStart;
    boolean completed;
    noDeferred: {
      CompletableDeferred deferred;
      try {
        deferred = isInitialStart;
        if (key >= 0L && flags == null) {
          if (deferred == null) {
            break noDeferred;
          }
          deferred = isInitialStart;
        }
      } catch (IllegalStateException e) {
        throw unwrapState(e);
      }
      try {
        completed = deferred.isCompleted();
        if (flags != null) {
          return completed;
        }
        if (!completed) {
          return true;
        }
      } catch (IllegalStateException e) {
        throw unwrapState(e);
      }
    }
    completed = false;
    return completed;
  }

  private static boolean checkStartupCondition(A ctx, long k1) {
    try {
      Object[] clientArgs = com.jetbrains.codeWithMe.model.h.a(k1 ^ 0x60e119c2e1f0L);
      Method clientGetter = com.jetbrains.codeWithMe.model.h.d(8906243747392803989L, k1);
      Object client;
      try {
        client = clientGetter.invoke(ctx, clientArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] optionalArgs = com.jetbrains.codeWithMe.model.h.a(client);
      Method optionalFactory = com.jetbrains.codeWithMe.model.h.d(8890496108780314708L, k1);
      Object optional;
      try {
        optional = optionalFactory.invoke(null, optionalArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] channelMapArgs = com.jetbrains.codeWithMe.model.h.a((Function<com.intellij.ide.D.k, com.intellij.ide.D.y>) entry -> {
        try {
          long lambdaKey = 20202434973684L;
          Object[] callArgs = com.jetbrains.codeWithMe.model.h.a(entry, lambdaKey ^ 0x2baa6fb453edL);
          Method callMethod = com.jetbrains.codeWithMe.model.h.d(-3568175514357818295L, lambdaKey);
          try {
            return (com.intellij.ide.D.y) callMethod.invoke(ctx, callArgs);
          } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
          }
        } catch (Throwable undeclared$) {
          throw rethrow$(undeclared$);
        }
      });
      Method channelMap = com.jetbrains.codeWithMe.model.h.d(8890406242197860950L, k1);
      Object channel;
      try {
        channel = channelMap.invoke(optional, channelMapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sourceMapArgs = com.jetbrains.codeWithMe.model.h.a((Function<com.intellij.ide.D.y, i>) entry -> {
        try {
          long lambdaKey = 93498657216293L;
          Object[] callArgs = com.jetbrains.codeWithMe.model.h.a(lambdaKey ^ 0x7d4cd64f490dL);
          Method callMethod = com.jetbrains.codeWithMe.model.h.d(1591125258879154351L, lambdaKey);
          try {
            return (i) callMethod.invoke(entry, callArgs);
          } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
          }
        } catch (Throwable undeclared$) {
          throw rethrow$(undeclared$);
        }
      });
      Method sourceMap = com.jetbrains.codeWithMe.model.h.d(8890406242197860950L, k1);
      Object source;
      try {
        source = sourceMap.invoke(channel, sourceMapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] checkMapArgs = com.jetbrains.codeWithMe.model.h.a((Function<i, Boolean>) entry -> {
        try {
          long lambdaKey = 108550057798214L;
          long flagKey = lambdaKey ^ 0x373f9f8984daL;
          int[] flags = Z.i();
          boolean matches;
          try {
            Object[] callArgs = com.jetbrains.codeWithMe.model.h.a(flagKey);
            Method callMethod = com.jetbrains.codeWithMe.model.h.d(-6092267517073478272L, lambdaKey);
            try {
              matches = (Boolean) callMethod.invoke(entry, callArgs);
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
            if (flags == null) {
              matches = !matches;
            }
          } catch (IllegalStateException caught) {
            throw unwrapState(caught);
          }
          return matches;
        } catch (Throwable undeclared$) {
          throw rethrow$(undeclared$);
        }
      });
      Method checkMap = com.jetbrains.codeWithMe.model.h.d(8890406242197860950L, k1);
      Object checked;
      try {
        checked = checkMap.invoke(source, checkMapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] defaultArgs = com.jetbrains.codeWithMe.model.h.a(Boolean.valueOf(false));
      Method orElse = com.jetbrains.codeWithMe.model.h.d(8886353169261942824L, k1);
      Object result;
      try {
        result = orElse.invoke(checked, defaultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Boolean) result;
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  private static D createStartupDialog(A remoteCtx, long k1) {
    D dialog = new D(k1 ^ 0x6655d27a2013L, remoteCtx);
    dialog.pack();
    Dimension size = dialog.getSize();
    dialog.setSize(Math.max(size.width, 670), size.height);
    dialog.setModal(true);
    dialog.setResizable(false);
    return dialog;
  }

  public static boolean matchesLookupName(long k1, com.intellij.ide.D.k clientContext) {
    try {
      long nameKey = k1 ^ 0x229ee0302f57L;
      int nameByte = (int) (nameKey >>> 56);
      long nameBits = nameKey << 8 >>> 8;
      int[] flags = Z.i();
      Object[] nameArgs = com.jetbrains.codeWithMe.model.h.a((byte) nameByte, nameBits);
      Method nameGetter = com.jetbrains.codeWithMe.model.h.d(171125708857486814L, k1);
      String clientName;
      try {
        clientName = (String) nameGetter.invoke(clientContext, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      IllegalStateException failure;
      IllegalStateException rethrown;
      firstFailed: {
        boolean equals;
        try {
          equals = decodeString(-975029730 - 19689, -975029730 + -(char) -32094, (int) k1).equals(clientName);
          if (flags != null) {
            return equals;
          }
          if (equals) {
            equals = true;
            return equals;
          }
        } catch (IllegalStateException caught) {
          try {
            throw unwrapState(caught);
          } catch (IllegalStateException inner) {
            failure = inner;
            break firstFailed;
          }
        }
        try {
          try {
            equals = decodeString(-975029730 - 19690, 975029730 + (char) -28909, (int) k1).equals(clientName);
            if (flags != null) {
              return equals;
            }
          } catch (IllegalStateException caught) {
            failure = caught;
            break firstFailed;
          }
          if (equals) {
            equals = true;
            return equals;
          }
          return false;
        } catch (IllegalStateException caught) {
          rethrown = caught;
          throw unwrapState(rethrown);
        }
      }
      try {
        throw unwrapState(failure);
      } catch (IllegalStateException caught) {
        rethrown = caught;
      }
      throw unwrapState(rethrown);
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public static boolean hasVisibleFrame(long k10) {
    Window[] windows = Window.getWindows();
    int[] flags = Z.i();
    int count = windows.length;
    int index = 0;
    boolean isFrame;
    while (index < count) {
      Window window = windows[index];
      int[] currentFlags;
      stop: {
        next: {
          IllegalStateException failure;
          IllegalStateException rethrown;
          failed: {
            IllegalStateException checkFailure;
            checkFailed: {
              try {
                currentFlags = flags;
                if (k10 < 0L) {
                  break stop;
                }
                if (currentFlags != null) {
                  break next;
                }
                isFrame = window instanceof Frame;
                if (flags != null) {
                  return isFrame;
                }
              } catch (IllegalStateException caught) {
                try {
                  throw unwrapState(caught);
                } catch (IllegalStateException inner) {
                  checkFailure = inner;
                  break checkFailed;
                }
              }
              notFrame: {
                boolean visible;
                try {
                  try {
                    if (!isFrame) {
                      break notFrame;
                    }
                  } catch (IllegalStateException caught) {
                    checkFailure = caught;
                    break checkFailed;
                  }
                  visible = window.isVisible();
                  if (flags != null) {
                    return visible;
                  }
                } catch (IllegalStateException caught) {
                  failure = caught;
                  break failed;
                }
                try {
                  if (visible) {
                    return true;
                  }
                } catch (IllegalStateException caught) {
                  rethrown = caught;
                  throw unwrapState(rethrown);
                }
              }
              index++;
              break next;
            }
            try {
              throw unwrapState(checkFailure);
            } catch (IllegalStateException caught) {
              failure = caught;
            }
          }
          try {
            throw unwrapState(failure);
          } catch (IllegalStateException caught) {
            rethrown = caught;
          }
          throw unwrapState(rethrown);
        }
        currentFlags = flags;
      }
      if (currentFlags != null) {
        break;
      }
    }
    isFrame = false;
    return isFrame;
  }

  @NotNull
  private static s createWelcomeWindow(A ctx, byte r3, long k5) {
    try {
      long k1 = (long) r3 << 56 | k5 << 8 >>> 8;
      final long k6 = k1 ^ 0x17383ea863e5L;
      final long k14 = k1 ^ 0x457b6716b2a2L;
      s dialog = new s(k6, ctx);
      int[] flags = Z.i();
      dialog.setModal(true);
      Object[] titleArgs = com.jetbrains.codeWithMe.model.h.a(k14,
          decodeString(-989185290 - -(char) -23064, 989185290 - 32327, (int) k1), new Object[0]);
      Method titleLookup = com.jetbrains.codeWithMe.model.h.d(1119672775074818695L, k1);
      String title;
      try {
        title = (String) titleLookup.invoke(null, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      dialog.setTitle(title);
      dialog.pack();

      Dimension size = dialog.getPreferredSize();
      size.width = Math.max(JBUI.scale(800), size.width);
      s result;
      int width;
      reportNull: {
        IllegalStateException failure;
        try {
          size.height = Math.max(JBUI.scale(540), size.height);
          result = dialog;
          if (r3 < 0) {
            return result;
          }
          width = size.width;
          if (flags != null) {
            break reportNull;
          }
          result.setSize(width, size.height);
          dialog.getWindow().setMinimumSize(new JBDimension(800, 540));
          result = dialog;
          if (result != null) {
            return result;
          }
        } catch (IllegalStateException caught) {
          try {
            throw unwrapState(caught);
          } catch (IllegalStateException rethrown) {
            failure = rethrown;
            throw unwrapState(failure);
          }
        }
        try {
          width = 0;
          break reportNull;
        } catch (IllegalStateException caught) {
          failure = caught;
        }
        throw unwrapState(failure);
      }
      Object[] reportArgs = com.jetbrains.codeWithMe.model.h.a(width);
      Method reportMethod = com.jetbrains.codeWithMe.model.h.d(919268223458119934L, k1);
      try {
        reportMethod.invoke(null, reportArgs);
        return result;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  private static com.intellij.ide.D.D.S resolveStartupAction(byte b, A ctx, long k1) {
    try {
      long combined = (long) b << 56 | k1 << 8 >>> 8;
      final long k2 = combined ^ 0x449a680f8119L;
      final long k3 = combined ^ 0x4d4f47da860bL;
      final long k9 = combined ^ 0x7b6e4bd90fdaL;
      final int r9 = (int) (k9 >>> 56);
      final long k4 = (k9 << 8) >>> 8;
      final long k5 = combined ^ 0x5cff1a94443aL;
      final long k6 = combined ^ 0x62d6dd8e2254L;
      final long k7 = combined ^ 0x6218ff4b229cL;
      int[] flags = Z.i();
      Object[] clientArgs = com.jetbrains.codeWithMe.model.h.a(k2);
      Method clientGetter = com.jetbrains.codeWithMe.model.h.d(1977205560602866812L, combined);
      com.intellij.ide.D.k client;
      try {
        client = (com.intellij.ide.D.k) clientGetter.invoke(ctx, clientArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object channelValue;
      InvocationTargetException lookupFailure;
      clientResolved: {
        try {
          channelValue = client;
          if (b < 0) {
            break clientResolved;
          }
          if (channelValue == null) {
            return (com.intellij.ide.D.D.S) com.jetbrains.codeWithMe.model.h.c(1764331270096518799L, combined)
                .get(null);
          }
        } catch (IllegalStateException caught) {
          throw unwrapState(caught);
        }
        Object[] channelArgs = com.jetbrains.codeWithMe.model.h.a(client, k3);
        Method channelGetter = com.jetbrains.codeWithMe.model.h.d(1989796790519089583L, combined);
        try {
          channelValue = channelGetter.invoke(ctx, channelArgs);
        } catch (InvocationTargetException invocation) {
          lookupFailure = invocation;
          throw lookupFailure.getTargetException();
        }
      }
      com.intellij.ide.D.y channel;
      try {
        if (false) {
          throw (InvocationTargetException) null;
        }
        channel = (com.intellij.ide.D.y) channelValue;
      } catch (InvocationTargetException invocation) {
        lookupFailure = invocation;
        throw lookupFailure.getTargetException();
      }
      Object sourceValue;
      InvocationTargetException sourceLookupFailure;
      sourceResolved: {
        IllegalStateException failure;
        IllegalStateException rethrown;
        sourceFailed: {
          int[] currentFlags;
          channelChecked: {
            channelPresent: {
              channelNonNull: {
                IllegalStateException nullFailure;
                try {
                  sourceValue = channel;
                  currentFlags = flags;
                  if (b < 0) {
                    break channelChecked;
                  }
                  if (currentFlags != null) {
                    break channelPresent;
                  }
                  if (sourceValue != null) {
                    break channelNonNull;
                  }
                } catch (IllegalStateException caught) {
                  try {
                    throw unwrapState(caught);
                  } catch (IllegalStateException inner) {
                    nullFailure = inner;
                    throw unwrapState(nullFailure);
                  }
                }
                try {
                  return (com.intellij.ide.D.D.S) com.jetbrains.codeWithMe.model.h.c(1764331270096518799L,
                      combined).get(null);
                } catch (IllegalStateException caught) {
                  nullFailure = caught;
                }
                throw unwrapState(nullFailure);
              }
              sourceValue = channel;
            }
            try {
              if (b < 0) {
                break sourceResolved;
              }
              currentFlags = flags;
            } catch (IllegalStateException caught) {
              failure = caught;
              break sourceFailed;
            }
          }
          sourceRead: {
            notMatched: {
              try {
                if (currentFlags != null) {
                  break sourceRead;
                }
                Object[] checkArgs = com.jetbrains.codeWithMe.model.h.a((byte) r9, k4);
                Method checkMethod = com.jetbrains.codeWithMe.model.h.d(2003334215113261866L, combined);
                Object receiver = sourceValue;
                boolean matches;
                try {
                  matches = (Boolean) checkMethod.invoke(receiver, checkArgs);
                } catch (InvocationTargetException invocation) {
                  throw invocation.getTargetException();
                }
                if (!matches) {
                  break notMatched;
                }
              } catch (IllegalStateException caught) {
                failure = caught;
                break sourceFailed;
              }
              try {
                return (com.intellij.ide.D.D.S) com.jetbrains.codeWithMe.model.h.c(1764533835898283625L,
                    combined).get(null);
              } catch (IllegalStateException caught) {
                rethrown = caught;
                throw unwrapState(rethrown);
              }
            }
            sourceValue = channel;
          }
          Object[] sourceArgs = com.jetbrains.codeWithMe.model.h.a(k5);
          Method sourceGetter = com.jetbrains.codeWithMe.model.h.d(1955668681522394520L, combined);
          Object receiver = sourceValue;
          try {
            sourceValue = sourceGetter.invoke(receiver, sourceArgs);
            break sourceResolved;
          } catch (InvocationTargetException invocation) {
            sourceLookupFailure = invocation;
            throw sourceLookupFailure.getTargetException();
          }
        }
        try {
          throw unwrapState(failure);
        } catch (IllegalStateException caught) {
          rethrown = caught;
        }
        throw unwrapState(rethrown);
      }
      i source;
      try {
        if (false) {
          throw (InvocationTargetException) null;
        }
        source = (i) sourceValue;
      } catch (InvocationTargetException invocation) {
        sourceLookupFailure = invocation;
        throw sourceLookupFailure.getTargetException();
      }
      IllegalStateException failure;
      IllegalStateException rethrown;
      stateFailed: {
        InvocationTargetException stateFailure;
        stateRead: {
          Object stateValue;
          stateRequested: {
            sourceUsable: {
              sourceNonNull: {
                IllegalStateException nullFailure;
                try {
                  stateValue = source;
                  if (k1 <= 0L) {
                    break stateRequested;
                  }
                  if (flags != null) {
                    break sourceUsable;
                  }
                  if (stateValue != null) {
                    break sourceNonNull;
                  }
                } catch (IllegalStateException caught) {
                  try {
                    throw unwrapState(caught);
                  } catch (IllegalStateException inner) {
                    nullFailure = inner;
                    throw unwrapState(nullFailure);
                  }
                }
                try {
                  return (com.intellij.ide.D.D.S) com.jetbrains.codeWithMe.model.h.c(1764331270096518799L,
                      combined).get(null);
                } catch (IllegalStateException caught) {
                  nullFailure = caught;
                }
                throw unwrapState(nullFailure);
              }
              stateValue = source;
            }
            try {
              Object[] stateArgs = com.jetbrains.codeWithMe.model.h.a(k6);
              Method stateGetter = com.jetbrains.codeWithMe.model.h.d(1978984814465031764L, combined);
              Object receiver = stateValue;
              try {
                stateValue = stateGetter.invoke(receiver, stateArgs);
              } catch (InvocationTargetException invocation) {
                stateFailure = invocation;
                break stateRead;
              }
            } catch (IllegalStateException caught) {
              failure = caught;
              break stateFailed;
            }
          }
          boolean enabled;
          enabledResolved: {
            disabled: {
              try {
                try {
                  if (false) {
                    throw (InvocationTargetException) null;
                  }
                  enabled = (Boolean) stateValue;
                } catch (InvocationTargetException invocation) {
                  stateFailure = invocation;
                  break stateRead;
                }
                if (flags != null) {
                  break enabledResolved;
                }
                if (!enabled) {
                  break disabled;
                }
              } catch (IllegalStateException caught) {
                failure = caught;
                break stateFailed;
              }
              try {
                return (com.intellij.ide.D.D.S) com.jetbrains.codeWithMe.model.h.c(1764452646762374591L,
                    combined).get(null);
              } catch (IllegalStateException caught) {
                rethrown = caught;
                throw unwrapState(rethrown);
              }
            }
            Object[] flagArgs = com.jetbrains.codeWithMe.model.h.a(k7);
            Method flagCheck = com.jetbrains.codeWithMe.model.h.d(1979178911079066260L, combined);
            try {
              enabled = (Boolean) flagCheck.invoke(source, flagArgs);
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
          }
          try {
            if (enabled) {
              return (com.intellij.ide.D.D.S) com.jetbrains.codeWithMe.model.h.c(1764611384891319800L, combined)
                  .get(null);
            }
          } catch (IllegalStateException caught) {
            throw unwrapState(caught);
          }
          return (com.intellij.ide.D.D.S) com.jetbrains.codeWithMe.model.h.c(1764683891623311570L, combined)
              .get(null);
        }
        try {
          throw stateFailure.getTargetException();
        } catch (IllegalStateException caught) {
          failure = caught;
        }
      }
      try {
        throw unwrapState(failure);
      } catch (IllegalStateException caught) {
        rethrown = caught;
      }
      throw unwrapState(rethrown);
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @Nls
  @NotNull
  private static String buildVersionTitle(long k12, A remoteContext) {
    try {
      long clientsKey = k12 ^ 0x6e5d91b040b3L;
      long messageKey = k12 ^ 0x3c5732c767b6L;
      int[] flags = Z.i();
      Object[] clientArgs = com.jetbrains.codeWithMe.model.h.a(clientsKey);
      Method clientGetter = com.jetbrains.codeWithMe.model.h.d(-2676726712207215146L, k12);
      Object client;
      try {
        client = clientGetter.invoke(remoteContext, clientArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] optionalArgs = com.jetbrains.codeWithMe.model.h.a(client);
      Method optionalFactory = com.jetbrains.codeWithMe.model.h.d(-2728497856437206761L, k12);
      Object optional;
      try {
        optional = optionalFactory.invoke(null, optionalArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapArgs = com.jetbrains.codeWithMe.model.h.a((Function<com.intellij.ide.D.k, String>) entry -> {
        try {
          long lambdaKey = 30550189083270L;
          Object[] callArgs = com.jetbrains.codeWithMe.model.h.a(entry, lambdaKey ^ 0x295e163f02f3L);
          Method callMethod = com.jetbrains.codeWithMe.model.h.d(860789397569015896L, lambdaKey);
          try {
            return (String) callMethod.invoke(remoteContext, callArgs);
          } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
          }
        } catch (Throwable undeclared$) {
          throw rethrow$(undeclared$);
        }
      });
      Method mapMethod = com.jetbrains.codeWithMe.model.h.d(-2728583363350965483L, k12);
      Object mapped;
      try {
        mapped = mapMethod.invoke(optional, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fallbackArgs = com.jetbrains.codeWithMe.model.h.a((Supplier<String>) () -> ApplicationInfoImpl.getShadowInstance()
          .getVersionName());
      Method fallbackMethod = com.jetbrains.codeWithMe.model.h.d(-2749921363481297734L, k12);
      Object resolved;
      try {
        resolved = fallbackMethod.invoke(mapped, fallbackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String version = (String) resolved;
      String title;
      int reportCode;
      reportNull: {
        formatTitle: {
          int emptyOrSpaces;
          versionLength: {
            nonEmpty: {
              IllegalStateException failure;
              IllegalStateException rethrown;
              fallbackFailed: {
                IllegalStateException checkFailure;
                checkFailed: {
                  try {
                    emptyOrSpaces = StringUtil.isEmptyOrSpaces(version) ? 1 : 0;
                    if (flags != null) {
                      break versionLength;
                    }
                    if (emptyOrSpaces == 0) {
                      break nonEmpty;
                    }
                  } catch (IllegalStateException caught) {
                    try {
                      throw unwrapState(caught);
                    } catch (IllegalStateException inner) {
                      checkFailure = inner;
                      break checkFailed;
                    }
                  }
                  String fallback;
                  int argCount;
                  fallbackNull: {
                    try {
                      try {
                        fallback = decodeString(-1864732890 - -(char) -14683, -1864732890 - -(char) -19148,
                            (int) k12);
                        if (k12 <= 0L) {
                          return fallback;
                        }
                        argCount = 0;
                        if (flags != null) {
                          break fallbackNull;
                        }
                      } catch (IllegalStateException caught) {
                        checkFailure = caught;
                        break checkFailed;
                      }
                      Object[] messageArgs = com.jetbrains.codeWithMe.model.h.a(messageKey, fallback, new Object[argCount]);
                      Method messageLookup = com.jetbrains.codeWithMe.model.h.d(-2693828395861311597L, k12);
                      try {
                        fallback = (String) messageLookup.invoke(null, messageArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      if (fallback != null) {
                        return fallback;
                      }
                    } catch (IllegalStateException caught) {
                      failure = caught;
                      break fallbackFailed;
                    }
                    try {
                      argCount = 1;
                    } catch (IllegalStateException caught) {
                      rethrown = caught;
                      throw unwrapState(rethrown);
                    }
                  }
                  Object[] reportArgs = com.jetbrains.codeWithMe.model.h.a(argCount);
                  Method reportMethod = com.jetbrains.codeWithMe.model.h.d(-2750119681249032726L, k12);
                  try {
                    reportMethod.invoke(null, reportArgs);
                    return fallback;
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                try {
                  throw unwrapState(checkFailure);
                } catch (IllegalStateException caught) {
                  failure = caught;
                }
              }
              try {
                throw unwrapState(failure);
              } catch (IllegalStateException caught) {
                rethrown = caught;
              }
              throw unwrapState(rethrown);
            }
            try {
              title = version;
              if (k12 <= 0L || flags != null) {
                break formatTitle;
              }
              emptyOrSpaces = title.length();
            } catch (IllegalStateException caught) {
              throw unwrapState(caught);
            }
          }
          int limit = 25;
          IllegalStateException failure;
          if (k12 >= 0L) {
            if (emptyOrSpaces > limit) {
              version = version.substring(0, 24)
                  + decodeString(-1864732890 - -(char) -14682, 1864732890 - (char) -12209, (int) k12);
            }
            try {
              emptyOrSpaces = -1864732890 - -(char) -14681;
              limit = 1864601820 + (char) -3918;
            } catch (IllegalStateException caught) {
              failure = caught;
              throw unwrapState(failure);
            }
          }
          try {
            title = decodeString(emptyOrSpaces, limit, (int) k12);
            if (k12 >= 0L) {
              reportCode = 1;
              if (flags == null) {
                Object[] formatArgs = new Object[reportCode];
                formatArgs[0] = version;
                Object[] messageArgs = com.jetbrains.codeWithMe.model.h.a(messageKey, title, formatArgs);
                Method messageLookup = com.jetbrains.codeWithMe.model.h.d(-2693828395861311597L, k12);
                try {
                  title = (String) messageLookup.invoke(null, messageArgs);
                  break formatTitle;
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              break reportNull;
            }
            return title;
          } catch (IllegalStateException caught) {
            failure = caught;
          }
          throw unwrapState(failure);
        }
        try {
          if (title != null) {
            return title;
          }
          reportCode = 2;
        } catch (IllegalStateException caught) {
          throw unwrapState(caught);
        }
      }
      Object[] reportArgs = com.jetbrains.codeWithMe.model.h.a(reportCode);
      Method reportMethod = com.jetbrains.codeWithMe.model.h.d(-2750119681249032726L, k12);
      try {
        reportMethod.invoke(null, reportArgs);
        return title;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  private static boolean showConfirmDialog(Component parent, long k12) {
    try {
      long messageKey = k12 ^ 0x987d3be50a9L;
      String fullProductName = ApplicationNamesInfo.getInstance().getFullProductName();
      Object[] messageArgs = com.jetbrains.codeWithMe.model.h.a(messageKey,
          decodeString(1906413150 + 29811, -1906413150 + -(char) -32455, (int) k12), new Object[0]);
      Method messageLookup = com.jetbrains.codeWithMe.model.h.d(-1332312838229047156L, k12);
      String message;
      try {
        message = (String) messageLookup.invoke(null, messageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] titleArgs = com.jetbrains.codeWithMe.model.h.a(messageKey,
          decodeString(1906413150 + 29810, -1906413150 + -(char) -13957, (int) k12), new Object[]{});
      Method titleLookup = com.jetbrains.codeWithMe.model.h.d(-1332312838229047156L, k12);
      String title;
      try {
        title = (String) titleLookup.invoke(null, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] confirmArgs = com.jetbrains.codeWithMe.model.h.a(messageKey,
          decodeString(1906413150 + 29825, 1906413150 + (char) -32101, (int) k12), new Object[0]);
      Method confirmLookup = com.jetbrains.codeWithMe.model.h.d(-1332312838229047156L, k12);
      String confirmText;
      try {
        confirmText = (String) confirmLookup.invoke(null, confirmArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] cancelArgs = com.jetbrains.codeWithMe.model.h.a(messageKey,
          decodeString(1906413150 + 29824, 1906413150 + (char) -7804, (int) k12), new Object[0]);
      Method cancelLookup = com.jetbrains.codeWithMe.model.h.d(-1332312838229047156L, k12);
      String cancelText;
      try {
        cancelText = (String) cancelLookup.invoke(null, cancelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return confirmText.equals(new MessageDialogBuilder.Message(title, message).buttons(new String[]{cancelText, confirmText})
          .show(null, parent));
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  private static void updateStartupFlags(byte r3, A ctx, long k5) {
    try {
      long k1 = (long) r3 << 56 | k5 << 8 >>> 8;
      final long k6 = k1 ^ 0x4961b585b866L;
      final long k14 = k1 ^ 0x7d9b0411482dL;
      final int r14 = (int)(k14 >>> 56);
      final long k8 = (k14 << 8) >>> 8;
      final long k4 = k1 ^ 0x73a25ba7fa42L;
      final long k5b = k1 ^ 0x7513b65f259L;
      final long k11 = k1 ^ 0x4674e129dcd8L;
      final long k8b = k1 ^ 0x2b28e61e01c2L;
      int[] flags = Z.i();
      Object[] controlArgs = com.jetbrains.codeWithMe.model.h.a(k6);
      Method controlGetter = com.jetbrains.codeWithMe.model.h.d(6987440476866587807L, k1);
      Object control;
      try {
        control = controlGetter.invoke(ctx, controlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] launchArgs = com.jetbrains.codeWithMe.model.h.a((byte) r14, k8);
      Method launchCheck = com.jetbrains.codeWithMe.model.h.d(6922562734933267206L, k1);
      boolean isTestLaunch;
      try {
        isTestLaunch = (Boolean) launchCheck.invoke(control, launchArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean hasConfigurableSource;
      try {
        Object[] clientArgs = com.jetbrains.codeWithMe.model.h.a(k4);
        Method clientGetter = com.jetbrains.codeWithMe.model.h.d(6929710257052667687L, k1);
        try {
          hasConfigurableSource = (com.intellij.ide.D.k) clientGetter.invoke(ctx, clientArgs) != null;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (IllegalStateException caught) {
        throw unwrapState(caught);
      }
      boolean hasItems;
      try {
        Object[] itemsArgs = com.jetbrains.codeWithMe.model.h.a(k5b);
        Method itemsGetter = com.jetbrains.codeWithMe.model.h.d(6929651259649939826L, k1);
        Object items;
        try {
          items = itemsGetter.invoke(ctx, itemsArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] emptyArgs = com.jetbrains.codeWithMe.model.h.c();
        Method emptyCheck = com.jetbrains.codeWithMe.model.h.d(6941863981095166726L, k1);
        try {
          hasItems = (Boolean) emptyCheck.invoke(items, emptyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flags == null) {
          hasItems = !hasItems;
        }
      } catch (IllegalStateException caught) {
        throw unwrapState(caught);
      }
      Object[] serviceArgs = com.jetbrains.codeWithMe.model.h.a(k11);
      Method serviceGetter = com.jetbrains.codeWithMe.model.h.d(6979663810881403687L, k1);
      Object service;
      try {
        service = serviceGetter.invoke(null, serviceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] updateArgs = com.jetbrains.codeWithMe.model.h.a(isTestLaunch, k8b, hasConfigurableSource, hasItems);
      Method updateMethod = com.jetbrains.codeWithMe.model.h.d(7144058780126367954L, k1);
      try {
        updateMethod.invoke(service, updateArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  private static void initializeState(long k11, A remoteCtx) {
    try {
      long k5 = k11 ^ 0x49c4266fce4aL;
      long k9 = k11 ^ 0x7d3e97fb3e01L;
      int r9 = (int)(k9 >>> 56);
      long k6 = (k9 << 8) >>> 8;
      long k3_ = k11 ^ 0x46d172c3aaf4L;
      long k1 = k11 ^ 0x379da0420d77L;
      int r1 = (int)(k1 >>> 56);
      long k2 = (k1 << 8) >>> 8;
      long k6_ = k11 ^ 0x26c76ae7fd48L;
      Object[] controlArgs = com.jetbrains.codeWithMe.model.h.a(k5);
      Method controlGetter = com.jetbrains.codeWithMe.model.h.d(1645046082242861747L, k11);
      Object control;
      try {
        control = controlGetter.invoke(remoteCtx, controlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] launchArgs = com.jetbrains.codeWithMe.model.h.a((byte) r9, k6);
      Method launchCheck = com.jetbrains.codeWithMe.model.h.d(1602686102683493674L, k11);
      boolean isTestLaunch;
      try {
        isTestLaunch = (Boolean) launchCheck.invoke(control, launchArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] serviceArgs = com.jetbrains.codeWithMe.model.h.a(k3_);
      Method serviceGetter = com.jetbrains.codeWithMe.model.h.d(1653032049232465163L, k11);
      Object service;
      try {
        service = serviceGetter.invoke(null, serviceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] actionArgs = com.jetbrains.codeWithMe.model.h.a((byte) r1, remoteCtx, k2);
      Method actionResolver = com.jetbrains.codeWithMe.model.h.d(1519051336436255195L, k11);
      Object action;
      try {
        action = actionResolver.invoke(null, actionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] updateArgs = com.jetbrains.codeWithMe.model.h.a(isTestLaunch, action, k6_);
      Method updateMethod = com.jetbrains.codeWithMe.model.h.d(1519027943332817135L, k11);
      try {
        updateMethod.invoke(service, updateArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  // Always ends by throwing an IllegalStateException with a formatted message.
  private static void throwInvalidState(int kind) {
    long key = 115825946642091L;
    int[] flags = Z.i();
    String format;
    Object[] args;
    build: {
      IllegalStateException failure;
      alternate: {
        IllegalStateException pending;
        failed: {
          try {
            format = decodeString(731370600 + 21609, -731370600 - 14815, (int) key);
            args = new Object[2];
            args[0] = decodeString(731370600 + 21608, 731370600 + (char) -29968, (int) key);
            if (flags != null) {
              break build;
            }
            switch (kind) {
              case 1:
              case 2:
                break alternate;
              default:
                break;
            }
          } catch (IllegalStateException caught) {
            try {
              throw unwrapState(caught);
            } catch (IllegalStateException rethrown) {
              pending = rethrown;
              break failed;
            }
          }
          try {
            try {
              args[1] = decodeString(731370600 + 21615, -731370600 - 18953, (int) key);
              if (flags != null) {
                break alternate;
              }
              break build;
            } catch (IllegalStateException caught) {
              pending = caught;
            }
          } catch (IllegalStateException caught) {
            failure = caught;
            throw unwrapState(failure);
          }
        }
        try {
          throw unwrapState(pending);
        } catch (IllegalStateException caught) {
          failure = caught;
          throw unwrapState(failure);
        }
      }
      try {
        args[1] = decodeString(731370600 + 21614, 731370600 + 26506, (int) key);
        break build;
      } catch (IllegalStateException caught) {
        failure = caught;
      }
      throw unwrapState(failure);
    }
    String message = String.format(format, args);
    throw new IllegalStateException(message);
  }

  private static IllegalStateException unwrapState(IllegalStateException e) { return e; }

  // Decodes an entry of the string table on first use and caches it.
  private static String decodeString(int key, int arrayIndex, int xorKey) {
    int index = (key ^ xorKey ^ 0xffffee70) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] cs = encodedStrings[index].toCharArray();
      int seed;
      switch (cs[0] & 0xff) {
        case 0 -> seed = 225;
        case 1 -> seed = 242;
        case 2 -> seed = 85;
        case 3 -> seed = 55;
        case 4 -> seed = 203;
        case 5 -> seed = 13;
        case 6 -> seed = 162;
        case 7 -> seed = 252;
        case 8 -> seed = 196;
        case 9 -> seed = 191;
        case 10 -> seed = 51;
        case 11 -> seed = 63;
        case 12 -> seed = 170;
        case 13 -> seed = 49;
        case 14 -> seed = 209;
        case 15 -> seed = 147;
        case 16 -> seed = 234;
        case 17 -> seed = 11;
        case 18 -> seed = 206;
        case 19 -> seed = 227;
        case 20 -> seed = 133;
        case 21 -> seed = 144;
        case 22 -> seed = 185;
        case 23 -> seed = 19;
        case 24 -> seed = 142;
        case 25 -> seed = 23;
        case 26 -> seed = 173;
        case 27 -> seed = 247;
        case 28 -> seed = 230;
        case 29 -> seed = 110;
        case 30 -> seed = 48;
        case 31 -> seed = 254;
        case 32 -> seed = 174;
        case 33 -> seed = 236;
        case 34 -> seed = 235;
        case 35 -> seed = 141;
        case 36 -> seed = 76;
        case 37 -> seed = 224;
        case 38 -> seed = 177;
        case 39 -> seed = 164;
        case 40 -> seed = 119;
        case 41 -> seed = 12;
        case 42 -> seed = 215;
        case 43 -> seed = 88;
        case 44 -> seed = 96;
        case 45 -> seed = 57;
        case 46 -> seed = 1;
        case 47 -> seed = 186;
        case 48 -> seed = 160;
        case 49 -> seed = 107;
        case 50 -> seed = 148;
        case 51 -> seed = 27;
        case 52 -> seed = 50;
        case 53 -> seed = 103;
        case 54 -> seed = 124;
        case 55 -> seed = 31;
        case 56 -> seed = 232;
        case 57 -> seed = 146;
        case 58 -> seed = 115;
        case 59 -> seed = 249;
        case 60 -> seed = 105;
        case 61 -> seed = 176;
        case 62 -> seed = 238;
        case 63 -> seed = 14;
        case 64 -> seed = 154;
        case 65 -> seed = 30;
        case 66 -> seed = 17;
        case 67 -> seed = 45;
        case 68 -> seed = 181;
        case 69 -> seed = 104;
        case 70 -> seed = 26;
        case 71 -> seed = 21;
        case 72 -> seed = 248;
        case 73 -> seed = 214;
        case 74 -> seed = 38;
        case 75 -> seed = 106;
        case 76 -> seed = 127;
        case 77 -> seed = 61;
        case 78 -> seed = 34;
        case 79 -> seed = 237;
        case 80 -> seed = 221;
        case 81 -> seed = 66;
        case 82 -> seed = 233;
        case 83 -> seed = 54;
        case 84 -> seed = 188;
        case 85 -> seed = 171;
        case 86 -> seed = 128;
        case 87 -> seed = 80;
        case 88 -> seed = 156;
        case 89 -> seed = 239;
        case 90 -> seed = 25;
        case 91 -> seed = 16;
        case 92 -> seed = 210;
        case 93 -> seed = 64;
        case 94 -> seed = 102;
        case 95 -> seed = 250;
        case 96 -> seed = 123;
        case 97 -> seed = 111;
        case 98 -> seed = 211;
        case 99 -> seed = 150;
        case 100 -> seed = 135;
        case 101 -> seed = 244;
        case 102 -> seed = 161;
        case 103 -> seed = 125;
        case 104 -> seed = 20;
        case 105 -> seed = 113;
        case 106 -> seed = 120;
        case 107 -> seed = 77;
        case 108 -> seed = 39;
        case 109 -> seed = 231;
        case 110 -> seed = 7;
        case 111 -> seed = 166;
        case 112 -> seed = 216;
        case 113 -> seed = 229;
        case 114 -> seed = 40;
        case 115 -> seed = 79;
        case 116 -> seed = 60;
        case 117 -> seed = 112;
        case 118 -> seed = 22;
        case 119 -> seed = 92;
        case 120 -> seed = 187;
        case 121 -> seed = 89;
        case 122 -> seed = 202;
        case 123 -> seed = 175;
        case 124 -> seed = 182;
        case 125 -> seed = 134;
        case 126 -> seed = 172;
        case 127 -> seed = 163;
        case 128 -> seed = 46;
        case 129 -> seed = 47;
        case 130 -> seed = 100;
        case 131 -> seed = 62;
        case 132 -> seed = 18;
        case 133 -> seed = 41;
        case 134 -> seed = 0;
        case 135 -> seed = 243;
        case 136 -> seed = 228;
        case 137 -> seed = 140;
        case 138 -> seed = 129;
        case 139 -> seed = 90;
        case 140 -> seed = 155;
        case 141 -> seed = 208;
        case 142 -> seed = 137;
        case 143 -> seed = 67;
        case 144 -> seed = 245;
        case 145 -> seed = 99;
        case 146 -> seed = 72;
        case 147 -> seed = 240;
        case 148 -> seed = 87;
        case 149 -> seed = 126;
        case 150 -> seed = 56;
        case 151 -> seed = 69;
        case 152 -> seed = 183;
        case 153 -> seed = 8;
        case 154 -> seed = 132;
        case 155 -> seed = 218;
        case 156 -> seed = 130;
        case 157 -> seed = 81;
        case 158 -> seed = 93;
        case 159 -> seed = 97;
        case 160 -> seed = 251;
        case 161 -> seed = 4;
        case 162 -> seed = 194;
        case 163 -> seed = 198;
        case 164 -> seed = 167;
        case 165 -> seed = 6;
        case 166 -> seed = 29;
        case 167 -> seed = 180;
        case 168 -> seed = 152;
        case 169 -> seed = 158;
        case 170 -> seed = 199;
        case 171 -> seed = 212;
        case 172 -> seed = 91;
        case 173 -> seed = 226;
        case 174 -> seed = 201;
        case 175 -> seed = 84;
        case 176 -> seed = 36;
        case 177 -> seed = 98;
        case 178 -> seed = 68;
        case 179 -> seed = 179;
        case 180 -> seed = 58;
        case 181 -> seed = 71;
        case 182 -> seed = 116;
        case 183 -> seed = 205;
        case 184 -> seed = 157;
        case 185 -> seed = 178;
        case 186 -> seed = 217;
        case 187 -> seed = 59;
        case 188 -> seed = 24;
        case 189 -> seed = 101;
        case 190 -> seed = 151;
        case 191 -> seed = 190;
        case 192 -> seed = 33;
        case 193 -> seed = 35;
        case 194 -> seed = 65;
        case 195 -> seed = 44;
        case 196 -> seed = 9;
        case 197 -> seed = 5;
        case 198 -> seed = 37;
        case 199 -> seed = 207;
        case 200 -> seed = 117;
        case 201 -> seed = 28;
        case 202 -> seed = 253;
        case 203 -> seed = 82;
        case 204 -> seed = 136;
        case 205 -> seed = 32;
        case 206 -> seed = 10;
        case 207 -> seed = 204;
        case 208 -> seed = 3;
        case 209 -> seed = 114;
        case 210 -> seed = 108;
        case 211 -> seed = 223;
        case 212 -> seed = 94;
        case 213 -> seed = 200;
        case 214 -> seed = 169;
        case 215 -> seed = 153;
        case 216 -> seed = 197;
        case 217 -> seed = 241;
        case 218 -> seed = 189;
        case 219 -> seed = 83;
        case 220 -> seed = 213;
        case 221 -> seed = 109;
        case 222 -> seed = 131;
        case 223 -> seed = 143;
        case 224 -> seed = 2;
        case 225 -> seed = 52;
        case 226 -> seed = 255;
        case 227 -> seed = 15;
        case 228 -> seed = 193;
        case 229 -> seed = 165;
        case 230 -> seed = 43;
        case 231 -> seed = 74;
        case 232 -> seed = 159;
        case 233 -> seed = 42;
        case 234 -> seed = 95;
        case 235 -> seed = 53;
        case 236 -> seed = 139;
        case 237 -> seed = 219;
        case 238 -> seed = 184;
        case 239 -> seed = 70;
        case 240 -> seed = 122;
        case 241 -> seed = 222;
        case 242 -> seed = 168;
        case 243 -> seed = 145;
        case 244 -> seed = 246;
        case 245 -> seed = 149;
        case 246 -> seed = 118;
        case 247 -> seed = 195;
        case 248 -> seed = 75;
        case 249 -> seed = 192;
        case 250 -> seed = 86;
        case 251 -> seed = 220;
        case 252 -> seed = 121;
        case 253 -> seed = 73;
        case 254 -> seed = 138;
        default -> seed = 78;
      }
      int mixed;
      int evenKey = ((mixed = arrayIndex ^ xorKey) & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < cs.length; i++) {
        char c = cs[i];
        if (i % 2 == 0) {
          cs[i] = (char) (c ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ cs[i]) & 0xff;
        } else {
          cs[i] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ cs[i]) & 0xff;
        }
      }
      decodedStrings[index] = new String(cs).intern();
    }
    return decodedStrings[index];
  }

  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
