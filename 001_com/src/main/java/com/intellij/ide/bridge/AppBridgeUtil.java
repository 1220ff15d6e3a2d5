package com.intellij.ide.bridge;

import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.license.NotificationLink;
import com.intellij.ide.license.NotificationGroupHolder;
import com.intellij.ide.license.NotificationData;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationAction;
import com.intellij.notification.NotificationDisplayType;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.notification.NotificationsConfiguration;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.util.JDOMUtil;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.ui.EdtInvocationManager;

import java.awt.KeyboardFocusManager;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.codewithme.bundle.ChainResult;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jetbrains.annotations.NotNull;

public final class AppBridgeUtil {
  private static final String[] strings;
  private static final String[] cache;

  // Unpacks the encoded string table: each chunk is prefixed by its length and xored with a per-block key.
  static {
    String[] decoded = new String[21];
    int count = 0;
    String data = "";
    int length = data.length();
    char chunkLength = '\u000b';
    int index = -1;
    int key = 29;
    boolean lastBlock = false;
    while (true) {
      index++;
      char[] chars = data.substring(index, index + chunkLength).toCharArray();
      int position = 0;
      do {
        int salt;
        switch (position % 7) {
          case 0:
            salt = 102;
            break;
          case 1:
            salt = 81;
            break;
          case 2:
            salt = 114;
            break;
          case 3:
            salt = 80;
            break;
          case 4:
            salt = 4;
            break;
          case 5:
            salt = 107;
            break;
          default:
            salt = 21;
            break;
        }
        chars[position] = (char) (chars[position] ^ (key ^ salt));
        position++;
      } while (position < chars.length);
      decoded[count++] = new String(chars).intern();
      index += chunkLength;
      if (index < length) {
        chunkLength = data.charAt(index);
        continue;
      }
      if (lastBlock) {
        break;
      }
      data = "";
      length = data.length();
      chunkLength = '\'';
      index = -1;
      key = 57;
      lastBlock = true;
    }
    strings = decoded;
    cache = new String[21];
  }

  public static void applyFocusTraversalKeys(long ctModality, JTextArea area) {
    try {
      Object[] forwardArgs = ReflectionHelper.args(KeyStroke.getKeyStroke(decodeString(799002720 + 12465, -799002720 - 17238, (int) ctModality)));
      Method forwardMethod = ReflectionHelper.method(-8299510209015432065L, ctModality);
      Set forwardKeys;
      try {
        forwardKeys = (Set) forwardMethod.invoke(null, forwardArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      area.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forwardKeys);

      Object[] backwardArgs = ReflectionHelper.args(KeyStroke.getKeyStroke(decodeString(799002720 + 12464, 799002720 + 29520, (int) ctModality)));
      Method backwardMethod = ReflectionHelper.method(-8299510209015432065L, ctModality);
      Set backwardKeys;
      try {
        backwardKeys = (Set) backwardMethod.invoke(null, backwardArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      area.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, backwardKeys);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static void postXmlNotification(@NlsContexts.NotificationTitle String title,
                                         @NlsContexts.NotificationContent long ctModality,
                                         @NlsContexts.NotificationContent String xml,
                                         NotificationType notificationType) {
    try {
      long parseKey = ctModality ^ 0x24d090769d7eL;
      long postKey = ctModality ^ 0x4a0b6b39125dL;
      long groupKey = ctModality ^ 0x3fb677cab6dfL;
      long titleKey = ctModality ^ 0x101542581b69L;
      long contentKey = ctModality ^ 0xfef26ee6976L;
      long typeKey = ctModality ^ 0x5b9ca36b6816L;
      int[] flags = FlowGuard.state();
      Object[] parseArgs = ReflectionHelper.args(parseKey, title, xml);
      Method parseMethod = ReflectionHelper.method(-2037916714376012560L, ctModality);
      NotificationData data;
      try {
        data = (NotificationData) parseMethod.invoke(null, parseArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object groupSource = data;
      if (ctModality >= 0L) {
        if (flags == null && groupSource == null) {
          // no notification data could be read: post title and text unchanged
          Object[] plainArgs = ReflectionHelper.args(title, xml, notificationType,
            (Function<Notification, Notification>) notification -> notification, postKey);
          Method postMethod = ReflectionHelper.method(-2038104779710086827L, ctModality);
          try {
            postMethod.invoke(null, plainArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }
        Object[] groupArgs = ReflectionHelper.args(groupKey);
        Method groupMethod = ReflectionHelper.method(-2038808820608960483L, ctModality);
        try {
          groupSource = groupMethod.invoke(groupSource, groupArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      NotificationGroupHolder group = (NotificationGroupHolder) groupSource;

      Object[] titleArgs = ReflectionHelper.args(titleKey);
      Method titleMethod = ReflectionHelper.method(-2038983424354196789L, ctModality);
      String dataTitle;
      try {
        dataTitle = (String) titleMethod.invoke(data, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] contentArgs = ReflectionHelper.args(contentKey);
      Method contentMethod = ReflectionHelper.method(-2038764583783585302L, ctModality);
      String dataContent;
      try {
        dataContent = (String) contentMethod.invoke(data, contentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object typeSource = group;
      NotificationType type;
      if (ctModality > 0L && flags == null && typeSource == null) {
        type = notificationType;
      } else {
        if (ctModality > 0L) {
          Object[] typeArgs = ReflectionHelper.args(typeKey);
          Method typeMethod = ReflectionHelper.method(-2038050245532090569L, ctModality);
          try {
            typeSource = typeMethod.invoke(typeSource, typeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        type = (NotificationType) typeSource;
      }

      Object[] postArgs = ReflectionHelper.args(dataTitle, dataContent, type, (Function<Notification, Notification>) notification -> {
        try {
          long linksKey = 45112783937803L;
          long linksArgKey = linksKey ^ 0x22bdeda73668L;
          int[] linkFlags = FlowGuard.state();
          Object[] linksArgs = ReflectionHelper.args(linksArgKey);
          Method linksMethod = ReflectionHelper.method(2330527188400707758L, linksKey);
          Object links;
          try {
            links = linksMethod.invoke(data, linksArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] iteratorArgs = ReflectionHelper.noArgs();
          Method iteratorMethod = ReflectionHelper.method(2311572736449340335L, linksKey);
          Iterator iterator;
          try {
            iterator = (Iterator) iteratorMethod.invoke(links, iteratorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          while (true) {
            Object[] hasNextArgs = ReflectionHelper.noArgs();
            Method hasNextMethod = ReflectionHelper.method(2311910717751429560L, linksKey);
            boolean hasNext;
            try {
              hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!hasNext) {
              break;
            }
            Object[] nextArgs = ReflectionHelper.noArgs();
            Method nextMethod = ReflectionHelper.method(2311973718111256700L, linksKey);
            Object next;
            try {
              next = nextMethod.invoke(iterator, nextArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            NotificationLink link = (NotificationLink) next;
            Notification updated = notification.addAction(NotificationAction.createSimple(() -> {
              try {
                long textKey = 113294837512690L;
                Object[] textArgs = ReflectionHelper.args(textKey ^ 0x4d1ea7818b57L);
                Method textMethod = ReflectionHelper.method(8695689333406269594L, textKey);
                try {
                  return (String) textMethod.invoke(link, textArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable t) {
                throw sneakyThrow(t);
              }
            }, () -> {
              try {
                long urlKey = 93339389981480L;
                long urlArgKey = urlKey ^ 0x25062a537c99L;
                Object[] urlArgs = ReflectionHelper.args((byte) (int) (urlArgKey >>> 56), urlArgKey << 8 >>> 8);
                Method urlMethod = ReflectionHelper.method(-975421525670140040L, urlKey);
                String url;
                try {
                  url = (String) urlMethod.invoke(link, urlArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                BrowserUtil.browse(url);
              } catch (Throwable t) {
                throw sneakyThrow(t);
              }
            }));
            if (linkFlags != null) {
              return updated;
            }
          }
          return notification;
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }, postKey);
      Method postMethod = ReflectionHelper.method(-2038104779710086827L, ctModality);
      try {
        postMethod.invoke(null, postArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static NotificationData parseNotificationData(@NlsContexts.NotificationTitle long ctModality,
                                                        @NlsContexts.NotificationTitle String title, String xml) {
    int[] flags = FlowGuard.state();
    try {
      @NlsSafe Element root = JDOMUtil.load(xml);

      if (decodeString(1185397080 - (char) -14814, 1185266010 + (char) -13974, (int) ctModality).equals(root.getName())) {
        Namespace namespace = root.getNamespace();
        String primaryText = root.getChildText(decodeString(1185397080 - (char) -14815, 1185266010 + (char) -13819, (int) ctModality), namespace);
        String text = primaryText;
        if (flags == null) {
          if (text == null) {
            return null;
          }
          text = root.getChildText(decodeString(1185397080 - (char) -14808, -1185397080 - -(char) -5069, (int) ctModality), namespace);
        }
        String kindText = root.getChildText(decodeString(1185397080 - (char) -14809, 1185266010 + (char) -4055, (int) ctModality), namespace);

        NotificationGroupHolder group;
        resolveGroup: {
          boolean matches = decodeString(1185397080 - (char) -14810, 1185397080 - (char) -414, (int) ctModality).equals(kindText);
          if (ctModality > 0L && flags == null) {
            if (matches) {
              group = (NotificationGroupHolder) ReflectionHelper.field(9136435049936305644L, ctModality).get(null);
              break resolveGroup;
            }
            matches = decodeString(1185397080 - (char) -14811, -1185397080 - -(char) -4016, (int) ctModality).equals(kindText);
          }
          if (flags == null) {
            if (matches) {
              group = (NotificationGroupHolder) ReflectionHelper.field(9136502053485121311L, ctModality).get(null);
              break resolveGroup;
            }
            matches = decodeString(1185397080 - (char) -14820, 1185266010 + (char) -4562, (int) ctModality).equals(kindText);
          }
          if (matches) {
            group = (NotificationGroupHolder) ReflectionHelper.field(9136825781131689543L, ctModality).get(null);
            if (flags == null) {
              break resolveGroup;
            }
          }
          group = null;
        }

        Element linksElement = root.getChild(decodeString(1185397080 - (char) -14821, 1185266010 + (char) -652, (int) ctModality), namespace);
        Object linksSource = linksElement;
        List links;
        collectLinks: {
          if (ctModality >= 0L) {
            if (linksSource != null) {
              links = new ArrayList<>();
              List children = linksElement.getChildren(decodeString(1185397080 - (char) -14822, 1185397080 - (char) -12240, (int) ctModality), namespace);
              Object[] iteratorArgs = ReflectionHelper.noArgs();
              Method iteratorMethod = ReflectionHelper.method(9129743902366654549L, ctModality);
              Iterator iterator;
              try {
                iterator = (Iterator) iteratorMethod.invoke(children, iteratorArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              scan:
              while (true) {
                Object[] hasNextArgs = ReflectionHelper.noArgs();
                Method hasNextMethod = ReflectionHelper.method(9118083926006519588L, ctModality);
                boolean hasNext;
                try {
                  hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                boolean exhausted;
                if (hasNext) {
                  Object[] nextArgs = ReflectionHelper.noArgs();
                  Method nextMethod = ReflectionHelper.method(9118021582850154208L, ctModality);
                  try {
                    linksSource = nextMethod.invoke(iterator, nextArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  exhausted = false;
                } else {
                  exhausted = true;
                }

                while (true) {
                  if (!exhausted) {
                    Element entry = (Element) linksSource;
                    String id = entry.getChildText(decodeString(1185397080 - (char) -14823, -1185397080 - -(char) -15255, (int) ctModality), namespace);
                    if (flags != null) {
                      break collectLinks;
                    }
                    if (id != null) {
                      String value = entry.getChildText(decodeString(1185397080 - (char) -14816, 1185266010 + (char) -14579, (int) ctModality), namespace);
                      if (ctModality > 0L && value != null) {
                        Object[] addArgs = ReflectionHelper.args(new LinkEntry(id, value));
                        Method addMethod = ReflectionHelper.method(9116374112553250010L, ctModality);
                        try {
                          addMethod.invoke(links, addArgs);
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                      }
                    }
                    continue scan;
                  }
                  linksSource = flags;
                  if (ctModality > 0L) {
                    if (linksSource != null) {
                      break scan;
                    }
                    break collectLinks;
                  }
                  exhausted = false;
                }
              }
            }
            Object[] fallbackArgs = ReflectionHelper.noArgs();
            Method fallbackMethod = ReflectionHelper.method(9117728814147757831L, ctModality);
            try {
              linksSource = fallbackMethod.invoke(null, fallbackArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          links = (List) linksSource;
        }

        return new NotificationSpec(group, text, title, primaryText, links);
      } else {
        return null;
      }
    } catch (Throwable e) {
      return null;
    }
  }

  public static void postNotification(@NlsContexts.NotificationTitle String title,
                                      @NlsContexts.NotificationContent String xml,
                                      NotificationType defaultNotificationType,
                                      Function<Notification, Notification> notificationConfigurator, long ctModality) {
    try {
      Object[] args = ReflectionHelper.args(ctModality ^ 0x368fb7e0051fL, (ApplicationCallback) application -> {
        try {
          long lambdaKey = 99238185501315L;
          String extraText = decodeString(1328787660 + 23905, -1328787660 - 23561, (int) lambdaKey);
          NotificationsConfiguration.getNotificationsConfiguration()
            .register(decodeString(1328787660 + 23906, 1328787660 + 23512, (int) lambdaKey), NotificationDisplayType.STICKY_BALLOON);
          Object[] configureArgs = ReflectionHelper.args(new NotificationRequest(decodeString(1328787660 + 23906, 1328787660 + 23512,
            (int) lambdaKey), title, xml, defaultNotificationType, extraText));
          Method configureMethod = ReflectionHelper.method(-8958401620096135101L, lambdaKey);
          Object notification;
          try {
            notification = configureMethod.invoke(notificationConfigurator, configureArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Notifications.Bus.notify((Notification) notification);
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Method method = ReflectionHelper.method(-1013163785473349319L, ctModality);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static void scheduleConsumerTask(long ctModality, Consumer consumer, Runnable delivery) {
    try {
      Object[] args = ReflectionHelper.args(ctModality ^ 0x143e67934e1eL, new ConsumerTask(consumer, delivery));
      Method method = ReflectionHelper.method(-4976013223294574024L, ctModality);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static void runWhenAppReady(@NotNull long ctModality, @NotNull ApplicationCallback applicationCallback) {
    if (ctModality <= 0L) {
      return;
    }

    SwingUtilities.invokeLater(() -> {
      try {
        long readyKey = 133007282610639L;
        long scheduleKey = readyKey ^ 0x2aa32a5b0069L;
        long disposedKey = readyKey ^ 0x2a4d87b2c37L;
        int[] readyFlags = FlowGuard.state();
        Application application = ApplicationManager.getApplication();
        if (readyFlags != null || application == null || !LoadingState.APP_READY.isOccurred()) {
          // not ready yet: retry later, sooner once the application exists
          Object[] scheduleArgs = ReflectionHelper.args(application == null ? 3000L : 100L, scheduleKey, (Runnable) () -> {
            try {
              long retryKey = 93264189847445L;
              Object[] retryArgs = ReflectionHelper.args(retryKey ^ 0x5a083711023eL, applicationCallback);
              Method retryMethod = ReflectionHelper.method(-661492170370109928L, retryKey);
              try {
                retryMethod.invoke(null, retryArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable t) {
              throw sneakyThrow(t);
            }
          });
          Method scheduleMethod = ReflectionHelper.method(2346399596706599861L, readyKey);
          try {
            scheduleMethod.invoke(null, scheduleArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (readyFlags == null) {
            return;
          }
        }

        if (application.isDisposed()) {
          Object[] disposedArgs = ReflectionHelper.args(disposedKey);
          Method disposedMethod = ReflectionHelper.method(2346528060363683468L, readyKey);
          try {
            disposedMethod.invoke(applicationCallback, disposedArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (readyFlags == null) {
            return;
          }
        }

        Object[] readyArgs = ReflectionHelper.args(application);
        Method readyMethod = ReflectionHelper.method(2346594556045765059L, readyKey);
        try {
          readyMethod.invoke(applicationCallback, readyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (Throwable t) {
        throw sneakyThrow(t);
      }
    });
  }

  public static void executeWhenAppReady(@NotNull long ctModality, @NotNull Runnable runnable) {
    try {
      int[] flags = FlowGuard.state();
      runNow: {
        if (ctModality >= 0L) {
          if (LoadingState.APP_READY.isOccurred()) {
            Application application = ApplicationManager.getApplication();
            if (ctModality <= 0L) {
              return;
            }
            if (application != null) {
              break runNow;
            }
          }
          ScheduledExecutorService scheduler = AppExecutorUtil.getAppScheduledExecutorService();
          Object[] scheduleArgs = ReflectionHelper.args((Runnable) () -> {
            try {
              long retryKey = 112499758681760L;
              Object[] retryArgs = ReflectionHelper.args(retryKey ^ 0x460bb742d6fdL, runnable);
              Method retryMethod = ReflectionHelper.method(5746678666640569150L, retryKey);
              try {
                retryMethod.invoke(null, retryArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable t) {
              throw sneakyThrow(t);
            }
          }, 3000L, TimeUnit.MILLISECONDS);
          Method scheduleMethod = ReflectionHelper.method(-7421411851059659772L, ctModality);
          try {
            scheduleMethod.invoke(scheduler, scheduleArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (flags == null) {
          return;
        }
      }

      ExecutorService executor = AppExecutorUtil.getAppExecutorService();
      Object[] executeArgs = ReflectionHelper.args(runnable);
      Method executeMethod = ReflectionHelper.method(-7412926607819700876L, ctModality);
      try {
        executeMethod.invoke(executor, executeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static void runAfterAppStart(@NotNull Runnable runnable, long ctModality) {
    try {
      long scheduleKey = ctModality ^ 0x3410032932d6L;
      int[] flags = FlowGuard.state();
      if (ctModality < 0L) {
        return;
      }

      if (LoadingState.APP_READY.isOccurred()) {
        Application application = ApplicationManager.getApplication();
        if (flags != null || application != null) {
          if (flags == null) {
            application = ApplicationManager.getApplication();
          }
          if (flags == null && application.isDisposed()) {
            runnable.run();
            return;
          }
          application.getMessageBus().simpleConnect().subscribe(AppLifecycleListener.TOPIC, new AppStartListener(runnable));
          return;
        }
      }

      Object[] scheduleArgs = ReflectionHelper.args(3000L, scheduleKey, (Runnable) () -> {
        try {
          long retryKey = 1330068997176L;
          Object[] retryArgs = ReflectionHelper.args(runnable, retryKey ^ 0x677eaced5748L);
          Method retryMethod = ReflectionHelper.method(4977321144375027501L, retryKey);
          try {
            retryMethod.invoke(null, retryArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Method scheduleMethod = ReflectionHelper.method(1310275583487451402L, ctModality);
      try {
        scheduleMethod.invoke(null, scheduleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static boolean runIfNonModal(byte ctModalService, Runnable runnable, long ctModality) {
    try {
      long key = (long) ctModalService << 56 | ctModality << 8 >>> 8;
      long holderKey = key ^ 0x78cb3ac46709L;
      long getKey = key ^ 0x38eb4f8b0e9eL;
      int getKeyHigh = (int) (getKey >>> 56);
      long getKeyLow = getKey << 8 >>> 8;
      ChainResult result = new ChainResult<>(holderKey, Boolean.TRUE);
      EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
        try {
          long setKey = 82902573539955L;
          long setArgKey = setKey ^ 0x77d198aaf249L;
          int[] flags = FlowGuard.state();
          Application application = ApplicationManager.getApplication();
          // a modal dialog is showing: report failure instead of running
          if (application != null && ModalityState.current().dominates(ModalityState.nonModal())) {
            Object[] setArgs = ReflectionHelper.args(setArgKey, Boolean.FALSE);
            Method setMethod = ReflectionHelper.method(7139255985095518782L, setKey);
            try {
              setMethod.invoke(result, setArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (flags == null) {
              return;
            }
          }
          runnable.run();
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Object[] getArgs = ReflectionHelper.args((byte) getKeyHigh, getKeyLow);
      Method getMethod = ReflectionHelper.method(9167005631553462123L, key);
      Object value;
      try {
        value = getMethod.invoke(result, getArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Boolean) value;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Decodes and caches an entry of the string table.
  private static String decodeString(int indexPart, int seedPart, int key) {
    int i = (indexPart ^ key ^ 0xffff8ca3) & '\uffff';
    if (cache[i] == null) {
      char[] data = strings[i].toCharArray();
      int m;
      switch (data[0] & 255) {
        case 0:
          m = 72;
          break;
        case 1:
          m = 96;
          break;
        case 2:
          m = 29;
          break;
        case 3:
          m = 229;
          break;
        case 4:
          m = 107;
          break;
        case 5:
          m = 189;
          break;
        case 6:
          m = 130;
          break;
        case 7:
          m = 197;
          break;
        case 8:
          m = 31;
          break;
        case 9:
          m = 216;
          break;
        case 10:
          m = 69;
          break;
        case 11:
          m = 217;
          break;
        case 12:
          m = 215;
          break;
        case 13:
          m = 170;
          break;
        case 14:
          m = 120;
          break;
        case 15:
          m = 157;
          break;
        case 16:
          m = 176;
          break;
        case 17:
          m = 140;
          break;
        case 18:
          m = 230;
          break;
        case 19:
          m = 212;
          break;
        case 20:
          m = 111;
          break;
        case 21:
          m = 127;
          break;
        case 22:
          m = 100;
          break;
        case 23:
          m = 122;
          break;
        case 24:
          m = 112;
          break;
        case 25:
          m = 6;
          break;
        case 26:
          m = 231;
          break;
        case 27:
          m = 17;
          break;
        case 28:
          m = 243;
          break;
        case 29:
          m = 139;
          break;
        case 30:
          m = 68;
          break;
        case 31:
          m = 25;
          break;
        case 32:
          m = 203;
          break;
        case 33:
          m = 135;
          break;
        case 34:
          m = 22;
          break;
        case 35:
          m = 206;
          break;
        case 36:
          m = 236;
          break;
        case 37:
          m = 67;
          break;
        case 38:
          m = 14;
          break;
        case 39:
          m = 58;
          break;
        case 40:
          m = 162;
          break;
        case 41:
          m = 92;
          break;
        case 42:
          m = 228;
          break;
        case 43:
          m = 224;
          break;
        case 44:
          m = 192;
          break;
        case 45:
          m = 1;
          break;
        case 46:
          m = 78;
          break;
        case 47:
          m = 34;
          break;
        case 48:
          m = 171;
          break;
        case 49:
          m = 178;
          break;
        case 50:
          m = 166;
          break;
        case 51:
          m = 196;
          break;
        case 52:
          m = 209;
          break;
        case 53:
          m = 105;
          break;
        case 54:
          m = 160;
          break;
        case 55:
          m = 169;
          break;
        case 56:
          m = 99;
          break;
        case 57:
          m = 155;
          break;
        case 58:
          m = 47;
          break;
        case 59:
          m = 26;
          break;
        case 60:
          m = 56;
          break;
        case 61:
          m = 207;
          break;
        case 62:
          m = 234;
          break;
        case 63:
          m = 179;
          break;
        case 64:
          m = 159;
          break;
        case 65:
          m = 208;
          break;
        case 66:
          m = 85;
          break;
        case 67:
          m = 55;
          break;
        case 68:
          m = 35;
          break;
        case 69:
          m = 210;
          break;
        case 70:
          m = 110;
          break;
        case 71:
          m = 148;
          break;
        case 72:
          m = 141;
          break;
        case 73:
          m = 167;
          break;
        case 74:
          m = 184;
          break;
        case 75:
          m = 172;
          break;
        case 76:
          m = 249;
          break;
        case 77:
          m = 186;
          break;
        case 78:
          m = 173;
          break;
        case 79:
          m = 204;
          break;
        case 80:
          m = 83;
          break;
        case 81:
          m = 194;
          break;
        case 82:
          m = 86;
          break;
        case 83:
          m = 81;
          break;
        case 84:
          m = 95;
          break;
        case 85:
          m = 10;
          break;
        case 86:
          m = 131;
          break;
        case 87:
          m = 142;
          break;
        case 88:
          m = 63;
          break;
        case 89:
          m = 18;
          break;
        case 90:
          m = 40;
          break;
        case 91:
          m = 145;
          break;
        case 92:
          m = 20;
          break;
        case 93:
          m = 220;
          break;
        case 94:
          m = 43;
          break;
        case 95:
          m = 108;
          break;
        case 96:
          m = 50;
          break;
        case 97:
          m = 46;
          break;
        case 98:
          m = 143;
          break;
        case 99:
          m = 198;
          break;
        case 100:
          m = 74;
          break;
        case 101:
          m = 70;
          break;
        case 102:
          m = 38;
          break;
        case 103:
          m = 144;
          break;
        case 104:
          m = 222;
          break;
        case 105:
          m = 254;
          break;
        case 106:
          m = 246;
          break;
        case 107:
          m = 23;
          break;
        case 108:
          m = 39;
          break;
        case 109:
          m = 57;
          break;
        case 110:
          m = 238;
          break;
        case 111:
          m = 119;
          break;
        case 112:
          m = 62;
          break;
        case 113:
          m = 109;
          break;
        case 114:
          m = 250;
          break;
        case 115:
          m = 82;
          break;
        case 116:
          m = 226;
          break;
        case 117:
          m = 42;
          break;
        case 118:
          m = 252;
          break;
        case 119:
          m = 60;
          break;
        case 120:
          m = 21;
          break;
        case 121:
          m = 158;
          break;
        case 122:
          m = 101;
          break;
        case 123:
          m = 244;
          break;
        case 124:
          m = 89;
          break;
        case 125:
          m = 12;
          break;
        case 126:
          m = 219;
          break;
        case 127:
          m = 84;
          break;
        case 128:
          m = 188;
          break;
        case 129:
          m = 59;
          break;
        case 130:
          m = 133;
          break;
        case 131:
          m = 11;
          break;
        case 132:
          m = 146;
          break;
        case 133:
          m = 201;
          break;
        case 134:
          m = 102;
          break;
        case 135:
          m = 116;
          break;
        case 136:
          m = 138;
          break;
        case 137:
          m = 91;
          break;
        case 138:
          m = 149;
          break;
        case 139:
          m = 174;
          break;
        case 140:
          m = 4;
          break;
        case 141:
          m = 27;
          break;
        case 142:
          m = 193;
          break;
        case 143:
          m = 117;
          break;
        case 144:
          m = 190;
          break;
        case 145:
          m = 54;
          break;
        case 146:
          m = 181;
          break;
        case 147:
          m = 126;
          break;
        case 148:
          m = 33;
          break;
        case 149:
          m = 151;
          break;
        case 150:
          m = 53;
          break;
        case 151:
          m = 165;
          break;
        case 152:
          m = 77;
          break;
        case 153:
          m = 103;
          break;
        case 154:
          m = 214;
          break;
        case 155:
          m = 240;
          break;
        case 156:
          m = 123;
          break;
        case 157:
          m = 237;
          break;
        case 158:
          m = 137;
          break;
        case 159:
          m = 182;
          break;
        case 160:
          m = 205;
          break;
        case 161:
          m = 24;
          break;
        case 162:
          m = 51;
          break;
        case 163:
          m = 242;
          break;
        case 164:
          m = 90;
          break;
        case 165:
          m = 9;
          break;
        case 166:
          m = 163;
          break;
        case 167:
          m = 71;
          break;
        case 168:
          m = 5;
          break;
        case 169:
          m = 239;
          break;
        case 170:
          m = 153;
          break;
        case 171:
          m = 13;
          break;
        case 172:
          m = 152;
          break;
        case 173:
          m = 128;
          break;
        case 174:
          m = 134;
          break;
        case 175:
          m = 241;
          break;
        case 176:
          m = 66;
          break;
        case 177:
          m = 36;
          break;
        case 178:
          m = 125;
          break;
        case 179:
          m = 136;
          break;
        case 180:
          m = 16;
          break;
        case 181:
          m = 161;
          break;
        case 182:
          m = 177;
          break;
        case 183:
          m = 61;
          break;
        case 184:
          m = 180;
          break;
        case 185:
          m = 227;
          break;
        case 186:
          m = 64;
          break;
        case 187:
          m = 248;
          break;
        case 188:
          m = 94;
          break;
        case 189:
          m = 45;
          break;
        case 190:
          m = 28;
          break;
        case 191:
          m = 235;
          break;
        case 192:
          m = 118;
          break;
        case 193:
          m = 185;
          break;
        case 194:
          m = 8;
          break;
        case 195:
          m = 213;
          break;
        case 196:
          m = 115;
          break;
        case 197:
          m = 97;
          break;
        case 198:
          m = 3;
          break;
        case 199:
          m = 73;
          break;
        case 200:
          m = 154;
          break;
        case 201:
          m = 187;
          break;
        case 202:
          m = 211;
          break;
        case 203:
          m = 247;
          break;
        case 204:
          m = 168;
          break;
        case 205:
          m = 49;
          break;
        case 206:
          m = 106;
          break;
        case 207:
          m = 124;
          break;
        case 208:
          m = 232;
          break;
        case 209:
          m = 0;
          break;
        case 210:
          m = 52;
          break;
        case 211:
          m = 30;
          break;
        case 212:
          m = 19;
          break;
        case 213:
          m = 80;
          break;
        case 214:
          m = 199;
          break;
        case 215:
          m = 191;
          break;
        case 216:
          m = 156;
          break;
        case 217:
          m = 150;
          break;
        case 218:
          m = 223;
          break;
        case 219:
          m = 225;
          break;
        case 220:
          m = 129;
          break;
        case 221:
          m = 175;
          break;
        case 222:
          m = 7;
          break;
        case 223:
          m = 79;
          break;
        case 224:
          m = 221;
          break;
        case 225:
          m = 200;
          break;
        case 226:
          m = 15;
          break;
        case 227:
          m = 76;
          break;
        case 228:
          m = 2;
          break;
        case 229:
          m = 233;
          break;
        case 230:
          m = 114;
          break;
        case 231:
          m = 37;
          break;
        case 232:
          m = 202;
          break;
        case 233:
          m = 251;
          break;
        case 234:
          m = 245;
          break;
        case 235:
          m = 98;
          break;
        case 236:
          m = 132;
          break;
        case 237:
          m = 255;
          break;
        case 238:
          m = 183;
          break;
        case 239:
          m = 113;
          break;
        case 240:
          m = 87;
          break;
        case 241:
          m = 44;
          break;
        case 242:
          m = 41;
          break;
        case 243:
          m = 195;
          break;
        case 244:
          m = 48;
          break;
        case 245:
          m = 93;
          break;
        case 246:
          m = 104;
          break;
        case 247:
          m = 32;
          break;
        case 248:
          m = 164;
          break;
        case 249:
          m = 218;
          break;
        case 250:
          m = 88;
          break;
        case 251:
          m = 121;
          break;
        case 252:
          m = 147;
          break;
        case 253:
          m = 253;
          break;
        case 254:
          m = 75;
          break;
        default:
          m = 65;
      }

      int m_r = m;
      int xorRes;
      int rol = (xorRes = (seedPart ^ key) & '\uffff') & 255;
      rol -= m_r;
      if (rol < 0) {
        rol += 256;
      }

      int rom = xorRes >>> 8;
      rom -= m_r;
      if (rom < 0) {
        rom += 256;
      }

      for (int ix = 0; ix < data.length; ++ix) {
        if (ix % 2 == 0) {
          data[ix] = (char) (data[ix] ^ rol);
          rol = ((rol >>> 3 | rol << 5) ^ data[ix]) & 255;
        } else {
          data[ix] = (char) (data[ix] ^ rom);
          rom = ((rom >>> 3 | rom << 5) ^ data[ix]) & 255;
        }
      }

      cache[i] = (new String(data)).intern();
    }

    return cache[i];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
