/*
 * Implements ActionFactory by sending almost every operation through ReflectionHelper, which turns
 * a fixed number plus the caller's key into a field of this or a collaborator, a method to invoke,
 * or an argument array. The initialize method builds a TaskSession around an AccountRecord, stores
 * it, hands two values of this to two parts of it and starts it; an earlier session that reports
 * itself inactive is closed first. The notifyStatus method also closes an inactive earlier
 * session, then requests an AccountResult on the application executor, waits up to one second, and
 * builds, prepares, shows and stores a StatusSession on the Swing thread. Every failure, checked
 * or not, leaves unchanged through sneakyThrow.
 */
package com.intellij.ide.consent;

import com.intellij.ide.bridge.AccountData;
import com.intellij.ide.license.AccountListener;
import com.intellij.ide.license.AccountRecord;
import com.intellij.ide.license.AccountStore;
import com.intellij.ide.license.AccountResult;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codewithme.bundle.BundleEntry;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Fields and methods are resolved through ReflectionHelper by numeric keys.
public final class ClientSessionImpl implements ActionFactory {
  /*package*/ final Collection<ConsentCallback> handlers = new ArrayList<>();
  /*package*/ final Collection<Listener> listeners = new ArrayList<>();
  /**
   * Set only by the constructor from its communicator argument; no null check is made.
   */
  private final AccountStore transport;
  private ConsentOptions2 session;
  private final AccountListener context;
  /**
   * Filled once by the static initializer and never changed afterwards; decrypt reads entries by
   * index and never writes to it.
   */
  private static final String[] encryptedStrings;
  /**
   * Lazy cache parallel to encryptedStrings: an entry stays null until decrypt first decodes the
   * entry at the same index, and is returned as is on later calls.
   */
  private static final String[] decryptedStrings;

  // Decodes the packed string table used by decrypt().
  static {
    // Four slots, with count moving up by one per chunk, so both passes together must yield at
    // most four chunks or the store on the table throws ArrayIndexOutOfBoundsException.
    String[] table = new String[4];
    int count = 0;
    String data = "";
    int dataLength = ""
      .length();
    // Length of the first chunk, taken as the char's numeric value ('*' is 42); the length of each
    // later chunk is read from the data itself.
    char chunkLength = '*';
    // Starts one before the data because the loop increments before each substring; later this
    // step skips the length char that precedes every chunk.
    int position = -1;
    // Combined with a per-position salt, so the same char decodes differently in each pass and at
    // each position.
    int xorKey = 19;
    boolean lastSegment = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int salt;
        // The salt repeats every seven chars, giving the key xorKey ^ salt for each position; for
        // example, index 9 uses salt 11 (case 2), so in the first pass each such char is XORed
        // with 19 ^ 11 = 24.
        switch (index % 7) {
          case 0:
            salt = 53;
            break;
          case 1:
            salt = 13;
            break;
          case 2:
            salt = 11;
            break;
          case 3:
            salt = 124;
            break;
          case 4:
            salt = 88;
            break;
          case 5:
            salt = 26;
            break;
          default:
            salt = 100;
            break;
        }
        chars[index] = (char) (chars[index] ^ (xorKey ^ salt));
        index++;
      } while (index < chars.length);
      // Interned so that equal decoded strings share one instance.
      table[count++] = new String(chars).intern();
      // Moves past the chunk just decoded; while data remains, the char there gives the next
      // chunk's length, and the loop's increment then skips it.
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      // The first pass falls through to load the second segment; the second pass ends the loop
      // here.
      if (lastSegment) {
        break;
      }
      // The second pass starts over with its own data, a first chunk length of 27 and XOR key 110;
      // only the salt cycle stays the same.
      data = "";
      dataLength = ""
        .length();
      chunkLength = '\u001b';
      position = -1;
      xorKey = 110;
      lastSegment = true;
    }
    encryptedStrings = table;
    // Sized like the table so that decrypt can cache each decoded entry under the same index.
    decryptedStrings = new String[4];
  }

  /**
   * Stores the two collaborators without checks; all later access to them goes through
   * ReflectionHelper field lookups, not these names.
   */
  public ClientSessionImpl(AccountStore communicator, AccountListener context) {
    this.transport = communicator;
    this.context = context;
  }

  /**
   * Reads a source object from a key-resolved field and invokes a key-resolved method on it, with
   * arguments built from a derived key; the result is returned unchanged.
   */
  @Override
  @NotNull
  public CompletableFuture requestFuture(long key) {
    try {
      // XORing with a constant derives the key used only for the argument array, so the arguments
      // and the member lookups are resolved from different values.
      long requestKey = key ^ 0x40a5c22bd9f1L;
      try {
        Object source = ReflectionHelper.field(5028240489584615862L, key).get(this);
        Object[] requestArgs = ReflectionHelper.args(requestKey);
        Method request = ReflectionHelper.method(5029245517794967319L, key);
        CompletableFuture future;
        try {
          // Reflection wraps anything the target throws in InvocationTargetException; unwrapping
          // it here lets callers see the original exception instead of the wrapper.
          future = (CompletableFuture) request.invoke(source, requestArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // A null result is only checked for positive keys: it then calls a key-resolved static
        // method with the int 0, while a zero or negative key returns null unchecked.
        if (key > 0L && future == null) {
          Object[] reportArgs = ReflectionHelper.args(0);
          Method report = ReflectionHelper.method(5027773928587203758L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return future;
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Replaces the stored session with a new TaskSession built from the entry and values packed into
   * the key, then runs the two registrations and the start in a fixed order.
   */
  @Override
  public void initialize(BundleEntry entry, long key) {
    try {
      long activeKey = key ^ 0x342aabb15d51L;
      long closeKey = key ^ 0x1e15d181921dL;
      // One derived value carries two arguments: the top 8 bits become a byte tag and the low 56
      // bits a long; for example, a packed value of 0x0500000000000007 gives tag 5 and packedValue
      // 7.
      long packed = key ^ 0x4cfac0bd2767L;
      int tag = (int) (packed >>> 56);
      long packedValue = packed << 8 >>> 8;
      long startKey = key ^ 0x42b7e651152eL;
      // A non-null result from ConsentResources.strings() skips the whole check on the earlier
      // session and goes straight to building the arguments.
      String[] flags = ConsentResources.strings();
      Object owner = this;
      Object[] callArgs;
      resolved: {
        prepared: {
          if (flags != null) {
            break prepared;
          }
          // With no stored session the labeled block ends here and control also reaches the
          // argument building below.
          if ((ConsentOptions2) ReflectionHelper.field(-8019339547099143072L, key).get(owner) != null) {
            callArgs = flags;
            // A negative key leaves the resolved block early, so the task is created with owner
            // still this and callArgs equal to flags, which is null on this path.
            if (key < 0L) {
              break resolved;
            }
            if (callArgs != null) {
              break prepared;
            }
            Object current = ReflectionHelper.field(-8019339547099143072L, key).get(owner);
            Object[] activeArgs = ReflectionHelper.args(activeKey);
            Method isActive = ReflectionHelper.method(-8020274190096201104L, key);
            boolean active;
            try {
              active = (Boolean) isActive.invoke(current, activeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Only a stored session whose check returns false is closed; an active one is left
            // open, yet the field is still overwritten with the new session below.
            if (!active) {
              Object stale = ReflectionHelper.field(-8019339547099143072L, key).get(this);
              Object[] closeArgs = ReflectionHelper.args(closeKey);
              Method close = ReflectionHelper.method(-8020336503833476373L, key);
              try {
                close.invoke(stale, closeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          }
        }
        // The target of the task-creating call changes from this to a field of this; the arguments
        // are the entry, a second field, the tag as a byte and the 56-bit value.
        owner = ReflectionHelper.field(-8020074354698111805L, key).get(owner);
        callArgs = ReflectionHelper.args(entry,
          ReflectionHelper.field(-8020176465493605016L, key).get(this), (byte) tag, packedValue);
      }
      Method createTask = ReflectionHelper.method(-8032264780131458250L, key);
      AccountRecord task;
      try {
        task = (AccountRecord) createTask.invoke(owner, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The new session takes this and the AccountRecord; it is stored before any later step runs,
      // so every later step rereads the field to reach it.
      TaskSession created = new TaskSession(this, task);
      ReflectionHelper.field(-8019339547099143072L, key).set(this, created);
      Object firstSession = ReflectionHelper.field(-8019339547099143072L, key).get(this);
      Object firstGroup = ReflectionHelper.field(-8020866115426833536L, key).get(firstSession);
      Object[] firstArgs = ReflectionHelper.args(ReflectionHelper.field(-8019249616655489812L,
        key).get(this));
      // The same method key as the second registration is used, so one method is applied in turn
      // to two groups read from the session, each with its own field of this.
      Method registerFirst = ReflectionHelper.method(-8020671279601187304L, key);
      try {
        registerFirst.invoke(firstGroup, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object secondSession = ReflectionHelper.field(-8019339547099143072L, key).get(this);
      Object secondGroup = ReflectionHelper.field(-8020779974585924205L, key).get(secondSession);
      Object[] secondArgs = ReflectionHelper.args(ReflectionHelper.field(-8019502882236754679L,
        key).get(this));
      Method registerSecond = ReflectionHelper.method(-8020671279601187304L, key);
      try {
        registerSecond.invoke(secondGroup, secondArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object startTarget = ReflectionHelper.field(-8019339547099143072L, key).get(this);
      Object[] startArgs = ReflectionHelper.args(startKey);
      // Start comes last, after both registrations, and uses its own derived key for its
      // arguments.
      Method start = ReflectionHelper.method(-8020763835334417338L, key);
      try {
        start.invoke(startTarget, startArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Replaces the status session in the background: it closes an inactive earlier session, then
   * does the account request off the Swing thread and all session building on it.
   */
  @Override
  public void notifyStatus(boolean tosAccepted, @Nullable String info, long key) {
    try {
      long activeKey = key ^ 0x582312c0031fL;
      long closeKey = key ^ 0x721c68f0cc53L;
      // A non-null result makes the method return at once, with no close and no background work.
      String[] flags = ConsentResources.strings();
      closed: {
        if (flags != null) {
          return;
        }
        ConsentOptions2 existing = (ConsentOptions2) ReflectionHelper.field(-3531955557636720082L, key).get(this);
        // A negative key returns here, after the field read, so no task is submitted; zero and
        // positive keys go on.
        if (key < 0L) {
          return;
        }
        // With no earlier session the close step is skipped and only the background task is
        // submitted.
        if (existing == null) {
          break closed;
        }
        ConsentOptions2 current = (ConsentOptions2) ReflectionHelper.field(-3531955557636720082L, key).get(this);
        Object[] closeArgs = flags;
        // For a positive key an earlier session that reports itself active is kept and not closed;
        // with a key of zero the check is skipped and close is invoked with closeArgs still null.
        if (key > 0L) {
          if (closeArgs == null) {
            Object[] activeArgs = ReflectionHelper.args(activeKey);
            Method isActive = ReflectionHelper.method(-3531896228924861378L, key);
            boolean active;
            try {
              active = (Boolean) isActive.invoke(current, activeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (active) {
              break closed;
            }
            current = (ConsentOptions2) ReflectionHelper.field(-3531955557636720082L, key).get(this);
          }
          closeArgs = ReflectionHelper.args(closeKey);
        }
        Method close = ReflectionHelper.method(-3531835338884834139L, key);
        try {
          close.invoke(current, closeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The shared application pool runs the blocking wait below, so the calling thread never
      // waits on the request.
      ExecutorService executor = AppExecutorUtil.getAppExecutorService();
      Object[] submitArgs = ReflectionHelper.args((Runnable) () -> {
        try {
          // The task uses a fixed seed instead of the caller's key, so its lookups and arguments
          // are the same on every call, whatever key was passed in.
          long taskSeed = 41430875577479L;
          long requestKey = taskSeed ^ 0x6b4f1018a3d2L;
          Object accountSource = ReflectionHelper.field(2207768176497801938L, taskSeed).get(this);
          // The arguments are null, a derived key and a field of this, passed to a method on
          // another field of this that returns an AccountRecord.
          Object[] requestArgs = ReflectionHelper.args(null, requestKey,
            ReflectionHelper.field(2207874698205842297L, taskSeed).get(this));
          Method request = ReflectionHelper.method(2207341152808977036L, taskSeed);
          AccountRecord task;
          try {
            task = (AccountRecord) request.invoke(accountSource, requestArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Waits at most 1000 ms for the result; a timeout or any other failure is rethrown from
          // the pool task, and then no status session is shown.
          Object[] waitArgs = ReflectionHelper.args(1000L, TimeUnit.MILLISECONDS);
          Method waitFor = ReflectionHelper.method(2113955980557456507L, taskSeed);
          Object result;
          try {
            result = waitFor.invoke(task, waitArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          AccountResult record = (AccountResult) result;
          // All building and showing of the StatusSession happens on the Swing event thread, after
          // the result has arrived.
          SwingUtilities.invokeLater(() -> {
            try {
              long uiSeed = 27903433456774L;
              long statusKey = uiSeed ^ 0x5b701d611994L;
              long prepareKey = uiSeed ^ 0x17d1059cbb3eL;
              long showKey = uiSeed ^ 0x713c644931b9L;
              // The session gets this, the record, a derived key and the two status arguments
              // passed to notifyStatus, which the lambda captures.
              StatusSession status = new StatusSession(this, record, statusKey, tosAccepted, info);
              Object firstGroup = ReflectionHelper.field(4512744975536588176L, uiSeed).get(status);
              Object[] firstArgs = ReflectionHelper.args(ReflectionHelper.field(4514211635816188668L,
                uiSeed).get(this));
              Method registerFirst = ReflectionHelper.method(4512761383388719112L, uiSeed);
              try {
                registerFirst.invoke(firstGroup, firstArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object secondGroup = ReflectionHelper.field(4512644747075054467L, uiSeed).get(status);
              Object[] secondArgs = ReflectionHelper.args(ReflectionHelper.field(4514108728483724057L,
                uiSeed).get(this));
              // As in initialize, one method key serves both registrations, each on its own group
              // of the StatusSession with its own field of this.
              Method registerSecond = ReflectionHelper.method(4512761383388719112L, uiSeed);
              try {
                registerSecond.invoke(secondGroup, secondArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] prepareArgs = ReflectionHelper.args(prepareKey);
              Method prepare = ReflectionHelper.method(4512892387298220676L, uiSeed);
              try {
                // Prepare runs before show; each step uses its own key derived from the fixed UI
                // seed.
                prepare.invoke(status, prepareArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] showArgs = ReflectionHelper.args(showKey);
              Method show = ReflectionHelper.method(4512989746828856127L, uiSeed);
              try {
                show.invoke(status, showArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // The new StatusSession is stored only after show returns; if a step before this
              // throws, the field keeps its old value.
              ReflectionHelper.field(4514225640368786032L, uiSeed).set(this, status);
            } catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          });
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      // The submission call is itself key-resolved and invoked on the executor, with the Runnable
      // as its only argument.
      Method submit = ReflectionHelper.method(-3631309964020428303L, key);
      try {
        submit.invoke(executor, submitArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * First resets a key-resolved field, then passes every element of a collection field a freshly
   * computed state value, one element at a time.
   */
  @Override
  public void disposeHandlers(long key) {
    try {
      long resetKey = key ^ 0x717acd5f029dL;
      Object target = ReflectionHelper.field(1058784807164193472L, key).get(this);
      Object[] resetArgs = ReflectionHelper.args(resetKey);
      Method reset = ReflectionHelper.method(1058564362371392490L, key);
      try {
        reset.invoke(target, resetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ((Collection) ReflectionHelper.field(1060194225056545519L, key).get(this))
        .forEach((Consumer<Listener>) listener -> {
          try {
            long listenerSeed = 67546470596495L;
            // A fixed seed replaces the caller's key inside the lambda, as in notifyStatus, so
            // these lookups do not depend on the argument.
            Object[] stateArgs = ReflectionHelper.args(listenerSeed ^ 0x480581fe3db4L);
            Method currentState = ReflectionHelper.method(-4780292662416549273L, listenerSeed);
            Object state;
            try {
              state = currentState.invoke(this, stateArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] deliverArgs = ReflectionHelper.args(state);
            Method deliver = ReflectionHelper.method(-4780360225965015217L, listenerSeed);
            try {
              deliver.invoke(listener, deliverArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        });
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Chooses between two static fields: a null string read from the looked-up object selects the
   * first one, and anything else selects the second.
   */
  @Override
  public ConsentResources lookupSession(long key) {
    try {
      long lookupKey = key ^ 0x4f7c1a7340e6L;
      try {
        Object[] lookupArgs = ReflectionHelper.args(lookupKey);
        Method lookup = ReflectionHelper.method(-9214648196322613300L, key);
        Object found;
        try {
          found = lookup.invoke(this, lookupArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The string is read through a method that takes no arguments, unlike the other calls,
        // which get a derived key.
        Object[] valueArgs = ReflectionHelper.noArgs();
        Method readValue = ReflectionHelper.method(-9001003640522787047L, key);
        String value;
        try {
          value = (String) readValue.invoke(found, valueArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (value == null) {
          // This value is returned from inside the try; the other field is reached only when the
          // string is non-null.
          return (ConsentResources) ReflectionHelper.field(-8953990038792721259L, key).get(null);
        }
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
      return (ConsentResources) ReflectionHelper.field(-8953788227761678634L, key).get(null);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Follows the same pattern as requestFuture: key-resolved source and method, with a null check
   * only for positive keys; here the reporting call gets the int 1 instead of 0.
   */
  @Override
  @NotNull
  public AccountData resolveDescriptor(long key) {
    try {
      long resolveKey = key ^ 0x424e68a6c493L;
      try {
        Object source = ReflectionHelper.field(-4541441740071967608L, key).get(this);
        Object[] resolveArgs = ReflectionHelper.args(resolveKey);
        Method resolve = ReflectionHelper.method(-4350881753142904533L, key);
        AccountData data;
        try {
          data = (AccountData) resolve.invoke(source, resolveArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key > 0L && data == null) {
          Object[] reportArgs = ReflectionHelper.args(1);
          Method report = ReflectionHelper.method(-4541786323997650544L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return data;
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Adds the callback through a key-resolved method on a key-resolved field; the callback is
   * passed on without checks for null or duplicates.
   */
  @Override
  public void addCallback(long key, ConsentCallback callback) {
    try {
      Object target = ReflectionHelper.field(-4147399174237600819L, key).get(this);
      Object[] addArgs = ReflectionHelper.args(callback);
      Method add = ReflectionHelper.method(-4234048932015960739L, key);
      try {
        add.invoke(target, addArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Same pattern as addCallback, for listeners; the field and method are chosen only by the two
   * fixed numbers combined with the key.
   */
  @Override
  public void addListener(long key, Listener l) {
    try {
      Object target = ReflectionHelper.field(4412932652944869732L, key).get(this);
      Object[] addArgs = ReflectionHelper.args(l);
      Method add = ReflectionHelper.method(4499619622303168017L, key);
      try {
        add.invoke(target, addArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Throws the error for a @NotNull result that turned out to be null.
  private static void reportNullResult(int index) {
    // The seed is cast to int for every decrypt call, so only its low 32 bits affect which entries
    // and keys are chosen.
    long seed = 68571863389571L;
    String[] flags = ConsentResources.strings();
    // The four ids used in this method differ only in their low bits, and decrypt maps ids to
    // indexes by XOR with fixed values, so each id selects a different table entry.
    String format = decrypt(-1584505230 - -(char) -23262, -1584505230 - -(char) -8270, (int) seed);
    Object[] formatArgs = new Object[2];
    formatArgs[0] = decrypt(-1584505230 - -(char) -23261, 1584374160 + (char) -3537, (int) seed);
    // When ConsentResources.strings() returns non-null, the second format argument stays null and
    // the switch is skipped.
    if (flags == null) {
      // Index 1 selects one decoded argument; every other value, including 0, selects the same
      // default.
      switch (index) {
        case 1:
          formatArgs[1] = decrypt(-1584505230 - -(char) -23259, 1584374160 + (char) -7378, (int) seed);
          break;
        default:
          formatArgs[1] = decrypt(-1584505230 - -(char) -23260, 1584505230 - (char) -3250, (int) seed);
          break;
      }
    }
    String message = String.format(format, formatArgs);
    // Never returns normally: every call ends in this exception.
    throw new IllegalStateException(message);
  }

  /**
   * Returns its argument unchanged, so that throw passThrough(e) rethrows the exact same instance.
   */
  private static IllegalStateException passThrough(IllegalStateException e) {
    return e;
  }

  /**
   * Decodes one table entry on first use and caches it; the id and seed choose the index, and the
   * mask and seed set up two rolling byte keys.
   */
  private static String decrypt(int id, int mask, int seed) {
    // XOR and the 16-bit mask give values from 0 to 65535, but only 0 to 3 are valid indexes into
    // the four-entry arrays.
    int index = (id ^ seed ^ 0x1617) & 0xffff;
    if (decryptedStrings[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      int shift;
      // The low byte of the entry's first char, before any decoding, selects a fixed offset from
      // this table.
      switch (chars[0] & 0xff) {
        case 0: shift = 250; break;
        case 1: shift = 113; break;
        case 2: shift = 163; break;
        case 3: shift = 110; break;
        case 4: shift = 52; break;
        case 5: shift = 51; break;
        case 6: shift = 31; break;
        case 7: shift = 176; break;
        case 8: shift = 102; break;
        case 9: shift = 191; break;
        case 10: shift = 143; break;
        case 11: shift = 30; break;
        case 12: shift = 180; break;
        case 13: shift = 216; break;
        case 14: shift = 114; break;
        case 15: shift = 157; break;
        case 16: shift = 235; break;
        case 17: shift = 147; break;
        case 18: shift = 201; break;
        case 19: shift = 186; break;
        case 20: shift = 211; break;
        case 21: shift = 131; break;
        case 22: shift = 6; break;
        case 23: shift = 105; break;
        case 24: shift = 10; break;
        case 25: shift = 238; break;
        case 26: shift = 99; break;
        case 27: shift = 224; break;
        case 28: shift = 96; break;
        case 29: shift = 115; break;
        case 30: shift = 112; break;
        case 31: shift = 101; break;
        case 32: shift = 178; break;
        case 33: shift = 86; break;
        case 34: shift = 120; break;
        case 35: shift = 153; break;
        case 36: shift = 50; break;
        case 37: shift = 167; break;
        case 38: shift = 60; break;
        case 39: shift = 116; break;
        case 40: shift = 32; break;
        case 41: shift = 66; break;
        case 42: shift = 205; break;
        case 43: shift = 251; break;
        case 44: shift = 85; break;
        case 45: shift = 158; break;
        case 46: shift = 190; break;
        case 47: shift = 135; break;
        case 48: shift = 48; break;
        case 49: shift = 25; break;
        case 50: shift = 122; break;
        case 51: shift = 16; break;
        case 52: shift = 35; break;
        case 53: shift = 74; break;
        case 54: shift = 214; break;
        case 55: shift = 55; break;
        case 56: shift = 160; break;
        case 57: shift = 79; break;
        case 58: shift = 255; break;
        case 59: shift = 27; break;
        case 60: shift = 221; break;
        case 61: shift = 20; break;
        case 62: shift = 58; break;
        case 63: shift = 193; break;
        case 64: shift = 15; break;
        case 65: shift = 220; break;
        case 66: shift = 126; break;
        case 67: shift = 141; break;
        case 68: shift = 254; break;
        case 69: shift = 77; break;
        case 70: shift = 203; break;
        case 71: shift = 194; break;
        case 72: shift = 13; break;
        case 73: shift = 138; break;
        case 74: shift = 168; break;
        case 75: shift = 65; break;
        case 76: shift = 100; break;
        case 77: shift = 7; break;
        case 78: shift = 252; break;
        case 79: shift = 134; break;
        case 80: shift = 93; break;
        case 81: shift = 3; break;
        case 82: shift = 19; break;
        case 83: shift = 237; break;
        case 84: shift = 87; break;
        case 85: shift = 24; break;
        case 86: shift = 107; break;
        case 87: shift = 245; break;
        case 88: shift = 70; break;
        case 89: shift = 230; break;
        case 90: shift = 187; break;
        case 91: shift = 156; break;
        case 92: shift = 149; break;
        case 93: shift = 0; break;
        case 94: shift = 144; break;
        case 95: shift = 62; break;
        case 96: shift = 26; break;
        case 97: shift = 18; break;
        case 98: shift = 49; break;
        case 99: shift = 75; break;
        case 100: shift = 124; break;
        case 101: shift = 123; break;
        case 102: shift = 215; break;
        case 103: shift = 173; break;
        case 104: shift = 133; break;
        case 105: shift = 59; break;
        case 106: shift = 82; break;
        case 107: shift = 152; break;
        case 108: shift = 8; break;
        case 109: shift = 12; break;
        case 110: shift = 14; break;
        case 111: shift = 253; break;
        case 112: shift = 171; break;
        case 113: shift = 179; break;
        case 114: shift = 130; break;
        case 115: shift = 183; break;
        case 116: shift = 109; break;
        case 117: shift = 23; break;
        case 118: shift = 1; break;
        case 119: shift = 125; break;
        case 120: shift = 139; break;
        case 121: shift = 119; break;
        case 122: shift = 202; break;
        case 123: shift = 150; break;
        case 124: shift = 2; break;
        case 125: shift = 136; break;
        case 126: shift = 78; break;
        case 127: shift = 111; break;
        case 128: shift = 37; break;
        case 129: shift = 11; break;
        case 130: shift = 225; break;
        case 131: shift = 127; break;
        case 132: shift = 41; break;
        case 133: shift = 249; break;
        case 134: shift = 103; break;
        case 135: shift = 229; break;
        case 136: shift = 248; break;
        case 137: shift = 231; break;
        case 138: shift = 181; break;
        case 139: shift = 247; break;
        case 140: shift = 210; break;
        case 141: shift = 83; break;
        case 142: shift = 40; break;
        case 143: shift = 195; break;
        case 144: shift = 204; break;
        case 145: shift = 88; break;
        case 146: shift = 69; break;
        case 147: shift = 226; break;
        case 148: shift = 142; break;
        case 149: shift = 164; break;
        case 150: shift = 241; break;
        case 151: shift = 64; break;
        case 152: shift = 189; break;
        case 153: shift = 53; break;
        case 154: shift = 39; break;
        case 155: shift = 145; break;
        case 156: shift = 228; break;
        case 157: shift = 206; break;
        case 158: shift = 246; break;
        case 159: shift = 244; break;
        case 160: shift = 132; break;
        case 161: shift = 233; break;
        case 162: shift = 4; break;
        case 163: shift = 22; break;
        case 164: shift = 146; break;
        case 165: shift = 44; break;
        case 166: shift = 57; break;
        case 167: shift = 192; break;
        case 168: shift = 46; break;
        case 169: shift = 97; break;
        case 170: shift = 33; break;
        case 171: shift = 175; break;
        case 172: shift = 36; break;
        case 173: shift = 240; break;
        case 174: shift = 108; break;
        case 175: shift = 89; break;
        case 176: shift = 184; break;
        case 177: shift = 28; break;
        case 178: shift = 151; break;
        case 179: shift = 208; break;
        case 180: shift = 165; break;
        case 181: shift = 43; break;
        case 182: shift = 199; break;
        case 183: shift = 76; break;
        case 184: shift = 243; break;
        case 185: shift = 174; break;
        case 186: shift = 128; break;
        case 187: shift = 73; break;
        case 188: shift = 188; break;
        case 189: shift = 218; break;
        case 190: shift = 90; break;
        case 191: shift = 155; break;
        case 192: shift = 54; break;
        case 193: shift = 154; break;
        case 194: shift = 29; break;
        case 195: shift = 80; break;
        case 196: shift = 38; break;
        case 197: shift = 104; break;
        case 198: shift = 129; break;
        case 199: shift = 177; break;
        case 200: shift = 161; break;
        case 201: shift = 34; break;
        case 202: shift = 61; break;
        case 203: shift = 212; break;
        case 204: shift = 227; break;
        case 205: shift = 72; break;
        case 206: shift = 67; break;
        case 207: shift = 159; break;
        case 208: shift = 121; break;
        case 209: shift = 185; break;
        case 210: shift = 81; break;
        case 211: shift = 222; break;
        case 212: shift = 209; break;
        case 213: shift = 94; break;
        case 214: shift = 162; break;
        case 215: shift = 213; break;
        case 216: shift = 137; break;
        case 217: shift = 5; break;
        case 218: shift = 47; break;
        case 219: shift = 9; break;
        case 220: shift = 198; break;
        case 221: shift = 98; break;
        case 222: shift = 71; break;
        case 223: shift = 118; break;
        case 224: shift = 196; break;
        case 225: shift = 84; break;
        case 226: shift = 172; break;
        case 227: shift = 236; break;
        case 228: shift = 239; break;
        case 229: shift = 17; break;
        case 230: shift = 197; break;
        case 231: shift = 207; break;
        case 232: shift = 56; break;
        case 233: shift = 148; break;
        case 234: shift = 234; break;
        case 235: shift = 68; break;
        case 236: shift = 42; break;
        case 237: shift = 140; break;
        case 238: shift = 217; break;
        case 239: shift = 95; break;
        case 240: shift = 200; break;
        case 241: shift = 170; break;
        case 242: shift = 166; break;
        case 243: shift = 63; break;
        case 244: shift = 106; break;
        case 245: shift = 21; break;
        case 246: shift = 182; break;
        case 247: shift = 223; break;
        case 248: shift = 92; break;
        case 249: shift = 219; break;
        case 250: shift = 232; break;
        case 251: shift = 169; break;
        case 252: shift = 91; break;
        case 253: shift = 242; break;
        case 254: shift = 45; break;
        default: shift = 117; break;
      }
      int offset = shift;
      // The low byte of mask ^ seed feeds the key for even positions and the next byte the key for
      // odd positions, each minus the offset and wrapped to 0..255; for example, a low byte of 16
      // with offset 30 gives 16 - 30 = -14, so 242.
      int combined = mask ^ seed;
      int evenKey = (combined & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((combined & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Chars at even and odd positions are decoded with separate keys; after each char, its key
      // is rotated right by 3 within 8 bits and XORed with the decoded char, so each output
      // depends on every earlier char of the same parity.
      for (int position = 0; position < chars.length; position++) {
        char c = chars[position];
        if (position % 2 == 0) {
          chars[position] = (char) (c ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      // Interned and cached; nothing synchronizes this, but the same id, mask and seed always
      // decode to the same text, so a repeated decode stores an equal string.
      decryptedStrings[index] = new String(chars).intern();
    }
    return decryptedStrings[index];
  }

  /**
   * The cast to T is erased, so any Throwable, checked ones included, is thrown without being
   * declared; the RuntimeException return type only lets callers write throw sneakyThrow(e), and
   * the method never returns.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
