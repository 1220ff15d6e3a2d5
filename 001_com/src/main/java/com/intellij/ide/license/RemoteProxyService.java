package com.intellij.ide.license;

import com.intellij.ide.events.AccountSession;
import com.intellij.ide.events.BuildInfoSource;
import com.intellij.ide.license.Client;
import com.intellij.ide.events.ClientChannel;
import com.intellij.ide.events.ScopeProvider;
import com.intellij.ide.events.SessionEventHandler;
import com.intellij.ide.bridge.ApplicationCallback;
import com.intellij.ide.bridge.ErrorReporter;
import com.intellij.ide.license2.ProjectSource;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.util.Key;
import com.intellij.util.SmartList;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Future;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Fields and methods are reached reflectively through keys resolved by ReflectionHelper.
public class RemoteProxyService extends AccountSession {
  public static final Key<String> DATA_KEY;
  private ClientChannel connection;
  private BuildInfoSource sessionHolder;
  private ErrorReporter channelFactory;
  private final ConcurrentMap<String, StringTable> handlers;
  private AccountStore registry;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  static {
    long seed = 51744263472183L;
    String[] strings = new String[12];
    int count = 0;
    String packed = "";
    int packedLength = ""
            .length();
    char chunkLength = '\u0005';
    int offset = -1;
    int mask = 118;
    boolean lastRound = false;
    while (true) {
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int position = 0;
      // each chunk is masked with the round mask and a rotating seven-value key
      do {
        int rotating;
        switch (position % 7) {
          case 0:
            rotating = 42;
            break;
          case 1:
            rotating = 111;
            break;
          case 2:
            rotating = 74;
            break;
          case 3:
            rotating = 84;
            break;
          case 4:
            rotating = 86;
            break;
          case 5:
            rotating = 101;
            break;
          default:
            rotating = 92;
            break;
        }
        chars[position] = (char) (chars[position] ^ (mask ^ rotating));
        position++;
      } while (position < chars.length);
      strings[count++] = new String(chars).intern();
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      if (lastRound) {
        break;
      }
      packed = "";
      packedLength = ""
              .length();
      chunkLength = '\u0007';
      offset = -1;
      mask = 115;
      lastRound = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[12];
    DATA_KEY = Key.create(decodeString(1502455410 + (char) -28109, -1502455410 + -(char) -16138, (int) seed));
  }

  public RemoteProxyService() {
    long seed = 72911569518881L;
    long clientKey = seed ^ 0x6849dc26365L;
    long sourceKey = seed ^ 0x22ffae24d699L;
    long channelMix = seed ^ 0xc2382e00ec7L;
    int channelTag = (int) (channelMix >>> 56);
    long channelKey = channelMix << 8 >>> 8;
    long idKey = seed ^ 0x27ead6fd5c34L;
    long projectKey = seed ^ 0x576a9666aae0L;
    long reporterMix = seed ^ 0x73a6f13855b8L;
    int reporterTag = (int) (reporterMix >>> 56);
    long reporterKey = reporterMix << 8 >>> 8;
    long registryKey = seed ^ 0x231970e5a89aL;
    String[] flags = StringTable.controlFlags();
    try {
      handlers = new ConcurrentHashMap<>();
      StartupHook hook = new StartupHook();
      ReflectionHelper.field(-9191451705015449579L, seed).set(null, hook);
      Object[] clientArgs = ReflectionHelper.args(clientKey,
              ApplicationNamesInfo.getInstance().getLowercaseProductName());
      Method clientLookup = ReflectionHelper.method(-9191550872227583539L, seed);
      Client client;
      try {
        client = (Client) clientLookup.invoke(null, clientArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      resolved:
      {
        try {
          if (flags != null) {
            return;
          }
          if (client != null) {
            break resolved;
          }
        } catch (IllegalStateException e) {
          throw passThrough(e);
        }
        client = (Client) ReflectionHelper.field(-9191329784419564803L, seed).get(null);
      }
      this.sessionHolder = new ClientBuildInfoSource(sourceKey, client);
      this.connection = new ClientChannel(client, (byte) channelTag, channelKey);
      Object[] idArgs = ReflectionHelper.args(idKey);
      Method idLookup = ReflectionHelper.method(-9206409628516657892L, seed);
      String clientId;
      try {
        clientId = (String) idLookup.invoke(client, idArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.channelFactory = new ErrorReporter(new ProjectSource(projectKey, clientId), (byte) reporterTag, reporterKey);
      this.registry = new AccountStore(registryKey, new AccountOwner());
      ReflectionHelper.field(-9205703000762995646L, seed).setBoolean(this, true);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public AccountStore getRegistry(long key) {
    try {
      return (AccountStore) ReflectionHelper.field(5576394362550899167L, key).get(this);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static synchronized RemoteProxyService getInstance(long key) {
    try {
      long availabilityKey = key ^ 0x6ecd4f687aL;
      long existingKey = key ^ 0x3a9c16f96d15L;
      long createMix = key ^ 0x6467ce6cb788L;
      int createTag = (int) (createMix >>> 56);
      long createKey = createMix << 8 >>> 8;
      String[] flags = StringTable.controlFlags();
      AccountSession holder;
      lookup:
      {
        try {
          Object[] availabilityArgs = ReflectionHelper.args(availabilityKey);
          Method availabilityCheck = ReflectionHelper.method(2816219398591198728L, key);
          boolean available;
          try {
            available = (Boolean) availabilityCheck.invoke(null, availabilityArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (available) {
            Object[] existingArgs = ReflectionHelper.args(existingKey);
            Method existingLookup = ReflectionHelper.method(2816280994040244787L, key);
            try {
              holder = (AccountSession) existingLookup.invoke(null, existingArgs);
              break lookup;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (IllegalStateException e) {
          throw passThrough(e);
        }
        Object[] createArgs = ReflectionHelper.args(new RemoteProxyService(), (byte) createTag, createKey);
        Method register = ReflectionHelper.method(2816079607948409705L, key);
        try {
          holder = (AccountSession) register.invoke(null, createArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (flags == null && !(holder instanceof RemoteProxyService)) {
        return null;
      }

      return (RemoteProxyService) holder;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public StringTable createHandler(long key, String name, Function factory) {
    try {
      Object store = ReflectionHelper.field(-2931029472285392830L, key).get(this);
      Object[] createArgs = ReflectionHelper.args(name, factory);
      Method create = ReflectionHelper.method(-2931888183250231832L, key);
      Object created;
      try {
        created = create.invoke(store, createArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (StringTable) created;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public StringTable findHandler(long key, String name) {
    try {
      Object store = ReflectionHelper.field(-3285143552427784840L, key).get(this);
      Object[] lookupArgs = ReflectionHelper.args(name);
      Method lookup = ReflectionHelper.method(-3281549307574073017L, key);
      Object found;
      try {
        found = lookup.invoke(store, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (StringTable) found;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public StringTable registerHandler(String name, long key) {
    try {
      long initKey = key ^ 0x3ce6ed24d5bL;
      String[] flags = StringTable.controlFlags();
      Object store = ReflectionHelper.field(6116664170301621234L, key).get(this);
      Object[] lookupArgs = ReflectionHelper.args(name);
      Method lookup = ReflectionHelper.method(6124420657272485257L, key);
      Object found;
      try {
        found = lookup.invoke(store, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      StringTable handler = (StringTable) found;
      try {
        if (flags != null || handler == null) {
          return handler;
        }
        Object[] initArgs = ReflectionHelper.args(initKey);
        Method init = ReflectionHelper.method(6124397233079432268L, key);
        try {
          init.invoke(handler, initArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return handler;
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  @NotNull
  public Iterable listHandlers(long key) {
    try {
      try {
        Object[] listArgs = ReflectionHelper.noArgs();
        Method listing = ReflectionHelper.method(914474761701856575L, key);
        List handlerList;
        try {
          handlerList = (List) listing.invoke(null, listArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key > 0L && handlerList == null) {
          Object[] failureArgs = ReflectionHelper.args(0);
          Method failure = ReflectionHelper.method(936329935424209357L, key);
          try {
            failure.invoke(null, failureArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return handlerList;
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public boolean isEnabled(byte tag, long key) {
    try {
      long fullKey = (long) tag << 56 | key << 8 >>> 8;
      String[] flags = StringTable.controlFlags();
      try {
        Object target = ReflectionHelper.field(5673959937155078573L, fullKey).get(this);
        Object[] checkArgs = ReflectionHelper.noArgs();
        Method check = ReflectionHelper.method(5666062948451708694L, fullKey);
        boolean result;
        try {
          result = (Boolean) check.invoke(target, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flags == null) {
          result = !result;
        }
        return result;
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public void onMessage(@Nullable String first, @Nullable String second, boolean flag, long key) {
  }

  @Override
  public void processItems(@NotNull long key, @NotNull ScopeProvider scope) {
    try {
      try {
        if (key >= 0L && scope == null) {
          Object[] failureArgs = ReflectionHelper.args(1);
          Method failure = ReflectionHelper.method(7373406443589413728L, key);
          try {
            failure.invoke(null, failureArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return;
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public SessionEventHandler getSessionHandler(byte tag, long key) {
    try {
      long fullKey = (long) tag << 56 | key << 8 >>> 8;
      Object[] handlerArgs = ReflectionHelper.args(ReflectionHelper.field(-3969236465249149085L,
              fullKey).get(this));
      Method factory = ReflectionHelper.method(-3969325031562414709L, fullKey);
      try {
        return (SessionEventHandler) factory.invoke(this, handlerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private SessionEventHandler createSessionHandler(ErrorReporter reporter) {
    return new ReporterSessionHandler(this, reporter);
  }

  @Override
  @NotNull
  public ClientChannel getChannel(long key) {
    try {
      try {
        ClientChannel channel = (ClientChannel) ReflectionHelper.field(-2390317177680939423L,
                key).get(this);
        if (key > 0L && channel == null) {
          Object[] failureArgs = ReflectionHelper.args(2);
          Method failure = ReflectionHelper.method(-2390924994543053854L, key);
          try {
            failure.invoke(null, failureArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return channel;
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public String getName(long key) {
    try {
      long contextKey = key ^ 0xb8039b77481L;
      long dataKey = key ^ 0x42e91fa483e9L;
      long nameKey = key ^ 0x86eebb1a327L;
      Object[] contextArgs = ReflectionHelper.args(contextKey);
      Method contextLookup = ReflectionHelper.method(9178430040854024506L, key);
      Object context;
      try {
        context = contextLookup.invoke(this, contextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] dataArgs = ReflectionHelper.args(dataKey);
      Method dataLookup = ReflectionHelper.method(9152060115877448132L, key);
      Object data;
      try {
        data = dataLookup.invoke(context, dataArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] nameArgs = ReflectionHelper.args(nameKey);
      Method nameLookup = ReflectionHelper.method(9164663322753870351L, key);
      String name;
      try {
        name = (String) nameLookup.invoke(data, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return name + decodeString(-830459520 - -(char) -28383, -830459520 - -(char) -20138, (int) key);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public BuildInfoSource getInfoSource(long key) {
    try {
      return (BuildInfoSource) ReflectionHelper.field(857884326366745971L, key).get(this);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  @NotNull
  public Deferred runAsyncCollect(long key) {
    try {
      long asyncMix = key ^ 0x2cf5c5cf0f04L;
      int asyncTag = (int) (asyncMix >>> 56);
      long asyncKey = asyncMix << 8 >>> 8;
      try {
        Object[] asyncArgs = ReflectionHelper.args((byte) asyncTag, GlobalScope.INSTANCE,
                (Supplier<List>) () -> {
          try {
            long seed = 125584077986706L;
            long awaitKey = seed ^ 0x3461d5c3834L;
            long joinKey = seed ^ 0x4535aa82e9d2L;
            SmartList results = new SmartList();
            String[] flags = StringTable.controlFlags();
            Object store = ReflectionHelper.field(-7287397113003455027L, seed).get(this);
            Object[] valuesArgs = ReflectionHelper.noArgs();
            Method valuesLookup = ReflectionHelper.method(-7287473379103137883L, seed);
            Object values;
            try {
              values = valuesLookup.invoke(store, valuesArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] iteratorArgs = ReflectionHelper.noArgs();
            Method iteratorLookup = ReflectionHelper.method(-7310186515367732938L, seed);
            Iterator iterator;
            try {
              iterator = (Iterator) iteratorLookup.invoke(values, iteratorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            while (true) {
              Object[] hasNextArgs = ReflectionHelper.noArgs();
              Method hasNextCall = ReflectionHelper.method(-7310233091516943583L, seed);
              boolean hasNext;
              try {
                hasNext = (Boolean) hasNextCall.invoke(iterator, hasNextArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (!hasNext) {
                break;
              }
              Object[] nextArgs = ReflectionHelper.noArgs();
              Method nextCall = ReflectionHelper.method(-7310295572347208987L, seed);
              Object next;
              try {
                next = nextCall.invoke(iterator, nextArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              StringTable handler = (StringTable) next;
              Object[] pendingArgs = ReflectionHelper.args(awaitKey);
              Method pendingLookup = ReflectionHelper.method(-7290413361127848530L, seed);
              Deferred pending;
              try {
                pending = (Deferred) pendingLookup.invoke(handler, pendingArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              try {
                Object[] joinArgs = ReflectionHelper.args(pending, joinKey);
                Method join = ReflectionHelper.method(-7291098411118583764L, seed);
                try {
                  join.invoke(null, joinArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (flags != null) {
                  return results;
                }
                Object[] addArgs = ReflectionHelper.args(pending.getCompleted());
                Method add = ReflectionHelper.method(-7311882835859650337L, seed);
                try {
                  add.invoke(results, addArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (IllegalStateException e) {
                throw passThrough(e);
              }
            }
            return results;
          } catch (Throwable t) {
            throw rethrow(t);
          }
        }, asyncKey);
        Method launcher = ReflectionHelper.method(-6703702482124055999L, key);
        Deferred deferred;
        try {
          deferred = (Deferred) launcher.invoke(null, asyncArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key > 0L && deferred == null) {
          Object[] failureArgs = ReflectionHelper.args(3);
          Method failure = ReflectionHelper.method(-6703652997189406780L, key);
          try {
            failure.invoke(null, failureArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return deferred;
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static void scheduleFuture(Future future, @NotNull ApplicationCallback callback, long key) {
    try {
      try {
        if (key <= 0L) {
          return;
        }
        if (callback == null) {
          Object[] failureArgs = ReflectionHelper.args(4);
          Method failure = ReflectionHelper.method(7107737987556716432L, key);
          try {
            failure.invoke(null, failureArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
      SwingUtilities.invokeLater(new FutureCallbackTask(future, callback));
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // Builds the message for the failed null check {@code index} and throws it.
  private static void reportNull(int index) {
    long seed = 102795376056286L;
    String[] flags = StringTable.controlFlags();
    String format;
    switch (index) {
      case 1:
      case 4:
        format = decodeString(371190240 + (char) -32402, 371190240 + 32712, (int) seed);
        break;
      default:
        format = decodeString(371190240 + (char) -32401, -371190240 - 25177, (int) seed);
        break;
    }
    int size;
    if (flags != null) {
      size = index;
    } else {
      switch (index) {
        case 1:
        case 4:
          size = 3;
          break;
        default:
          size = 2;
          break;
      }
    }
    Object[] details = new Object[size];
    if (flags == null) {
      switch (index) {
        case 1:
        case 4:
          details[0] = decodeString(371190240 + (char) -32408, 371190240 + 5697, (int) seed);
          break;
        default:
          details[0] = decodeString(371190240 + (char) -32407, 371190240 + (char) -32036, (int) seed);
          break;
      }
    }
    switch (index) {
      default:
        details[1] = decodeString(371190240 + (char) -32405, 371190240 + 19116, (int) seed);
        if (flags == null) {
          break;
        }
      case 1:
      case 4:
        details[1] = decodeString(371190240 + (char) -32406, 371190240 + 27985, (int) seed);
        if (flags == null) {
          break;
        }
      case 2:
        details[1] = decodeString(371190240 + (char) -32411, -371190240 - 26415, (int) seed);
        if (flags == null) {
          break;
        }
      case 3:
        details[1] = decodeString(371190240 + (char) -32412, -371190240 - 26538, (int) seed);
    }
    switch (index) {
      default:
        if (flags == null) {
          break;
        }
      case 1:
        details[2] = decodeString(371190240 + (char) -32409, 371190240 + (char) -29254, (int) seed);
        if (flags == null) {
          break;
        }
      case 4:
        details[2] = decodeString(371190240 + (char) -32410, -371190240 + -(char) -28947, (int) seed);
    }
    String message = String.format(format, details);
    RuntimeException failure;
    switch (index) {
      case 1:
      case 4:
        failure = new IllegalArgumentException(message);
        break;
      default:
        failure = new IllegalStateException(message);
        break;
    }
    throw failure;
  }

  private static IllegalStateException passThrough(IllegalStateException e) {
    return e;
  }

  // Decodes the packed string at the index derived from the arguments and caches it.
  private static String decodeString(int selector, int salt, int seed) {
    int index = (selector ^ seed ^ -17261) & '\uffff';
    if (decodedStrings[index] == null) {
      String encoded = encodedStrings[index];
      int shift;
      switch (encoded.charAt(0) & 255) {
        case 0:
          shift = 152;
          break;
        case 1:
          shift = 61;
          break;
        case 2:
          shift = 181;
          break;
        case 3:
          shift = 187;
          break;
        case 4:
          shift = 78;
          break;
        case 5:
          shift = 37;
          break;
        case 6:
          shift = 77;
          break;
        case 7:
          shift = 147;
          break;
        case 8:
          shift = 79;
          break;
        case 9:
          shift = 25;
          break;
        case 10:
          shift = 169;
          break;
        case 11:
          shift = 166;
          break;
        case 12:
          shift = 94;
          break;
        case 13:
          shift = 223;
          break;
        case 14:
          shift = 158;
          break;
        case 15:
          shift = 91;
          break;
        case 16:
          shift = 150;
          break;
        case 17:
          shift = 93;
          break;
        case 18:
          shift = 51;
          break;
        case 19:
          shift = 196;
          break;
        case 20:
          shift = 160;
          break;
        case 21:
          shift = 71;
          break;
        case 22:
          shift = 185;
          break;
        case 23:
          shift = 247;
          break;
        case 24:
          shift = 6;
          break;
        case 25:
          shift = 249;
          break;
        case 26:
          shift = 72;
          break;
        case 27:
          shift = 39;
          break;
        case 28:
          shift = 92;
          break;
        case 29:
          shift = 12;
          break;
        case 30:
          shift = 85;
          break;
        case 31:
          shift = 183;
          break;
        case 32:
          shift = 201;
          break;
        case 33:
          shift = 154;
          break;
        case 34:
          shift = 194;
          break;
        case 35:
          shift = 203;
          break;
        case 36:
          shift = 123;
          break;
        case 37:
          shift = 168;
          break;
        case 38:
          shift = 5;
          break;
        case 39:
          shift = 23;
          break;
        case 40:
          shift = 170;
          break;
        case 41:
          shift = 80;
          break;
        case 42:
          shift = 10;
          break;
        case 43:
          shift = 161;
          break;
        case 44:
          shift = 2;
          break;
        case 45:
          shift = 119;
          break;
        case 46:
          shift = 209;
          break;
        case 47:
          shift = 65;
          break;
        case 48:
          shift = 212;
          break;
        case 49:
          shift = 45;
          break;
        case 50:
          shift = 163;
          break;
        case 51:
          shift = 88;
          break;
        case 52:
          shift = 131;
          break;
        case 53:
          shift = 87;
          break;
        case 54:
          shift = 241;
          break;
        case 55:
          shift = 242;
          break;
        case 56:
          shift = 74;
          break;
        case 57:
          shift = 205;
          break;
        case 58:
          shift = 173;
          break;
        case 59:
          shift = 90;
          break;
        case 60:
          shift = 193;
          break;
        case 61:
          shift = 30;
          break;
        case 62:
          shift = 167;
          break;
        case 63:
          shift = 155;
          break;
        case 64:
          shift = 153;
          break;
        case 65:
          shift = 64;
          break;
        case 66:
          shift = 70;
          break;
        case 67:
          shift = 22;
          break;
        case 68:
          shift = 213;
          break;
        case 69:
          shift = 220;
          break;
        case 70:
          shift = 49;
          break;
        case 71:
          shift = 162;
          break;
        case 72:
          shift = 109;
          break;
        case 73:
          shift = 47;
          break;
        case 74:
          shift = 16;
          break;
        case 75:
          shift = 140;
          break;
        case 76:
          shift = 58;
          break;
        case 77:
          shift = 18;
          break;
        case 78:
          shift = 102;
          break;
        case 79:
          shift = 44;
          break;
        case 80:
          shift = 215;
          break;
        case 81:
          shift = 0;
          break;
        case 82:
          shift = 157;
          break;
        case 83:
          shift = 199;
          break;
        case 84:
          shift = 105;
          break;
        case 85:
          shift = 218;
          break;
        case 86:
          shift = 57;
          break;
        case 87:
          shift = 226;
          break;
        case 88:
          shift = 132;
          break;
        case 89:
          shift = 53;
          break;
        case 90:
          shift = 190;
          break;
        case 91:
          shift = 175;
          break;
        case 92:
          shift = 73;
          break;
        case 93:
          shift = 146;
          break;
        case 94:
          shift = 11;
          break;
        case 95:
          shift = 130;
          break;
        case 96:
          shift = 211;
          break;
        case 97:
          shift = 254;
          break;
        case 98:
          shift = 56;
          break;
        case 99:
          shift = 198;
          break;
        case 100:
          shift = 138;
          break;
        case 101:
          shift = 252;
          break;
        case 102:
          shift = 27;
          break;
        case 103:
          shift = 99;
          break;
        case 104:
          shift = 32;
          break;
        case 105:
          shift = 117;
          break;
        case 106:
          shift = 227;
          break;
        case 107:
          shift = 1;
          break;
        case 108:
          shift = 239;
          break;
        case 109:
          shift = 253;
          break;
        case 110:
          shift = 101;
          break;
        case 111:
          shift = 237;
          break;
        case 112:
          shift = 216;
          break;
        case 113:
          shift = 188;
          break;
        case 114:
          shift = 34;
          break;
        case 115:
          shift = 151;
          break;
        case 116:
          shift = 142;
          break;
        case 117:
          shift = 40;
          break;
        case 118:
          shift = 118;
          break;
        case 119:
          shift = 68;
          break;
        case 120:
          shift = 62;
          break;
        case 121:
          shift = 204;
          break;
        case 122:
          shift = 172;
          break;
        case 123:
          shift = 200;
          break;
        case 124:
          shift = 98;
          break;
        case 125:
          shift = 230;
          break;
        case 126:
          shift = 178;
          break;
        case 127:
          shift = 66;
          break;
        case 128:
          shift = 115;
          break;
        case 129:
          shift = 28;
          break;
        case 130:
          shift = 164;
          break;
        case 131:
          shift = 43;
          break;
        case 132:
          shift = 234;
          break;
        case 133:
          shift = 50;
          break;
        case 134:
          shift = 139;
          break;
        case 135:
          shift = 113;
          break;
        case 136:
          shift = 214;
          break;
        case 137:
          shift = 106;
          break;
        case 138:
          shift = 75;
          break;
        case 139:
          shift = 4;
          break;
        case 140:
          shift = 240;
          break;
        case 141:
          shift = 96;
          break;
        case 142:
          shift = 238;
          break;
        case 143:
          shift = 107;
          break;
        case 144:
          shift = 195;
          break;
        case 145:
          shift = 111;
          break;
        case 146:
          shift = 69;
          break;
        case 147:
          shift = 100;
          break;
        case 148:
          shift = 95;
          break;
        case 149:
          shift = 233;
          break;
        case 150:
          shift = 174;
          break;
        case 151:
          shift = 159;
          break;
        case 152:
          shift = 31;
          break;
        case 153:
          shift = 184;
          break;
        case 154:
          shift = 217;
          break;
        case 155:
          shift = 126;
          break;
        case 156:
          shift = 180;
          break;
        case 157:
          shift = 179;
          break;
        case 158:
          shift = 19;
          break;
        case 159:
          shift = 81;
          break;
        case 160:
          shift = 236;
          break;
        case 161:
          shift = 125;
          break;
        case 162:
          shift = 60;
          break;
        case 163:
          shift = 189;
          break;
        case 164:
          shift = 224;
          break;
        case 165:
          shift = 59;
          break;
        case 166:
          shift = 48;
          break;
        case 167:
          shift = 248;
          break;
        case 168:
          shift = 225;
          break;
        case 169:
          shift = 221;
          break;
        case 170:
          shift = 120;
          break;
        case 171:
          shift = 15;
          break;
        case 172:
          shift = 202;
          break;
        case 173:
          shift = 208;
          break;
        case 174:
          shift = 20;
          break;
        case 175:
          shift = 21;
          break;
        case 176:
          shift = 104;
          break;
        case 177:
          shift = 84;
          break;
        case 178:
          shift = 24;
          break;
        case 179:
          shift = 97;
          break;
        case 180:
          shift = 127;
          break;
        case 181:
          shift = 231;
          break;
        case 182:
          shift = 26;
          break;
        case 183:
          shift = 103;
          break;
        case 184:
          shift = 14;
          break;
        case 185:
          shift = 255;
          break;
        case 186:
          shift = 41;
          break;
        case 187:
          shift = 36;
          break;
        case 188:
          shift = 7;
          break;
        case 189:
          shift = 244;
          break;
        case 190:
          shift = 143;
          break;
        case 191:
          shift = 46;
          break;
        case 192:
          shift = 149;
          break;
        case 193:
          shift = 110;
          break;
        case 194:
          shift = 148;
          break;
        case 195:
          shift = 136;
          break;
        case 196:
          shift = 192;
          break;
        case 197:
          shift = 112;
          break;
        case 198:
          shift = 235;
          break;
        case 199:
          shift = 207;
          break;
        case 200:
          shift = 63;
          break;
        case 201:
          shift = 76;
          break;
        case 202:
          shift = 177;
          break;
        case 203:
          shift = 229;
          break;
        case 204:
          shift = 17;
          break;
        case 205:
          shift = 8;
          break;
        case 206:
          shift = 156;
          break;
        case 207:
          shift = 228;
          break;
        case 208:
          shift = 122;
          break;
        case 209:
          shift = 145;
          break;
        case 210:
          shift = 52;
          break;
        case 211:
          shift = 13;
          break;
        case 212:
          shift = 55;
          break;
        case 213:
          shift = 83;
          break;
        case 214:
          shift = 206;
          break;
        case 215:
          shift = 186;
          break;
        case 216:
          shift = 197;
          break;
        case 217:
          shift = 128;
          break;
        case 218:
          shift = 245;
          break;
        case 219:
          shift = 243;
          break;
        case 220:
          shift = 134;
          break;
        case 221:
          shift = 67;
          break;
        case 222:
          shift = 165;
          break;
        case 223:
          shift = 210;
          break;
        case 224:
          shift = 29;
          break;
        case 225:
          shift = 219;
          break;
        case 226:
          shift = 232;
          break;
        case 227:
          shift = 114;
          break;
        case 228:
          shift = 144;
          break;
        case 229:
          shift = 54;
          break;
        case 230:
          shift = 38;
          break;
        case 231:
          shift = 121;
          break;
        case 232:
          shift = 251;
          break;
        case 233:
          shift = 33;
          break;
        case 234:
          shift = 137;
          break;
        case 235:
          shift = 129;
          break;
        case 236:
          shift = 3;
          break;
        case 237:
          shift = 135;
          break;
        case 238:
          shift = 171;
          break;
        case 239:
          shift = 9;
          break;
        case 240:
          shift = 108;
          break;
        case 241:
          shift = 124;
          break;
        case 242:
          shift = 82;
          break;
        case 243:
          shift = 116;
          break;
        case 244:
          shift = 222;
          break;
        case 245:
          shift = 250;
          break;
        case 246:
          shift = 191;
          break;
        case 247:
          shift = 141;
          break;
        case 248:
          shift = 89;
          break;
        case 249:
          shift = 35;
          break;
        case 250:
          shift = 86;
          break;
        case 251:
          shift = 133;
          break;
        case 252:
          shift = 246;
          break;
        case 253:
          shift = 182;
          break;
        case 254:
          shift = 42;
          break;
        default:
          shift = 176;
      }

      char[] chars = encoded.toCharArray();
      int mixed = salt ^ seed;
      int evenKey = (mixed & 255) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }

      int oddKey = ((mixed & '\uffff') >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }

      for (int position = 0; position < chars.length; ++position) {
        switch (position % 2) {
          case 0:
            chars[position] ^= evenKey;
            evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 255;
            break;
          default:
            chars[position] ^= oddKey;
            oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 255;
        }
      }

      decodedStrings[index] = (new String(chars)).intern();
    }

    return decodedStrings[index];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
