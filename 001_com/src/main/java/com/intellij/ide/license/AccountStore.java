package com.intellij.ide.license;

import com.intellij.ide.Prefs;
import com.intellij.ide.events.AccountSession;
import com.intellij.ide.bridge.AccountData;
import com.intellij.ui.JBAccountInfoService;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codewithme.bundle.BundleDescriptor;
import com.jetbrains.codewithme.bundle.BundleEntry;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AccountStore {
    private static final Charset utf8;
    private static final byte[] secretBytes;

    @NotNull
    private final AccountOwner owner;

    @NotNull
    private volatile AccountData cachedData;

    /** The account store of the licence task that runs, if any; a task that ends clears it. */
    @Nullable
    private static volatile AccountStore current;

    private static final String[] strings;
    private static final String[] stringCache;

    static {
        try {
            long key = 62707969371658L;
            String[] table = new String[21];
            int count = 0;
            // the string table is stored in two blocks of length-prefixed chunks
            String data = "";
            int length = data.length();
            char chunkLength = '\u001b';
            int index = -1;
            while (true) {
                index++;
                char[] chars = data.substring(index, index + chunkLength).toCharArray();
                int position = 0;
                do {
                    int mask;
                    switch (position % 7) {
                        case 0:
                            mask = 62;
                            break;
                        case 1:
                            mask = 26;
                            break;
                        case 2:
                            mask = 18;
                            break;
                        case 3:
                            mask = 76;
                            break;
                        case 4:
                            mask = 60;
                            break;
                        case 5:
                            mask = 86;
                            break;
                        default:
                            mask = 23;
                            break;
                    }
                    chars[position] = (char) (chars[position] ^ (9 ^ mask));
                    position++;
                } while (position < chars.length);
                table[count++] = new String(chars).intern();
                if ((index += chunkLength) >= length) {
                    break;
                }
                chunkLength = data.charAt(index);
            }
            data = "";
            length = data.length();
            chunkLength = '\u0019';
            index = -1;
            while (true) {
                index++;
                char[] chars = data.substring(index, index + chunkLength).toCharArray();
                int position = 0;
                do {
                    int mask;
                    switch (position % 7) {
                        case 0:
                            mask = 62;
                            break;
                        case 1:
                            mask = 26;
                            break;
                        case 2:
                            mask = 18;
                            break;
                        case 3:
                            mask = 76;
                            break;
                        case 4:
                            mask = 60;
                            break;
                        case 5:
                            mask = 86;
                            break;
                        default:
                            mask = 23;
                            break;
                    }
                    chars[position] = (char) (chars[position] ^ (26 ^ mask));
                    position++;
                } while (position < chars.length);
                table[count++] = new String(chars).intern();
                if ((index += chunkLength) >= length) {
                    break;
                }
                chunkLength = data.charAt(index);
            }
            strings = table;
            stringCache = new String[21];
            utf8 = StandardCharsets.UTF_8;
            secretBytes = decodeEntry(-1446881730 - -29569, 1446881730 - (char) -30479, (int) key)
                    .getBytes((Charset) ReflectionHelper.field(3202517727483484089L, key).get(null));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public AccountStore(@NotNull long key, @NotNull AccountOwner owner) {
        try {
            long initKey = key ^ 0x10cacb6bd20fL;
            long setKey = key ^ 0xd21b46b9507L;
            if (owner == null) {
                throwError(0);
            }
            Object initial = ReflectionHelper.field(3115079493513178990L, key).get(null);
            ReflectionHelper.field(3154538807462430084L, key).set(this, initial);
            this.owner = owner;
            Object[] initArgs = ReflectionHelper.args(initKey);
            Method method = ReflectionHelper.method(3114945209226544765L, key);
            try {
                Object result = method.invoke(null, initArgs);
                Object[] setArgs = ReflectionHelper.args(setKey, result);
                Method setter = ReflectionHelper.method(3115144858745121485L, key);
                try {
                    setter.invoke(this, setArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static AccountData loadData(long key) {
        try {
            long nameKey = key ^ 0x6640273624e6L;
            long parseKey = key ^ 0xdcbf645b8e4L;
            long fallbackKey = key ^ 0x6e95be6b7898L;
            long extraPacked = key ^ 0x22bf029581f7L;
            int extraHigh = (int) (extraPacked >>> 56);
            long extraLow = extraPacked << 8 >>> 8;
            long buildKey = key ^ 0x5ebea66224b5L;
            String[] flag = StringTable.table();
            Object[] args = ReflectionHelper.args(nameKey);
            Method method = ReflectionHelper.method(-488670805714028309L, key);
            String stored;
            try {
                stored = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String name = stored;
            Object extra = flag;
            if (key > 0L) {
                if (extra == null) {
                    if (name != null) {
                        args = ReflectionHelper.args(parseKey, stored);
                        method = ReflectionHelper.method(-461466994326808717L, key);
                        AccountData parsed;
                        try {
                            parsed = (AccountData) method.invoke(null, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (parsed != null) {
                            return parsed;
                        }
                    }
                    args = ReflectionHelper.args(fallbackKey);
                    method = ReflectionHelper.method(-488734889842582022L, key);
                    try {
                        name = (String) method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                args = ReflectionHelper.args((byte) extraHigh, extraLow);
                method = ReflectionHelper.method(-490799515768849203L, key);
                try {
                    extra = method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            args = ReflectionHelper.args(name, extra, buildKey);
            method = ReflectionHelper.method(-490876157730069874L, key);
            try {
                return (AccountData) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static void setCurrent(@Nullable AccountStore store) {
        current = store;
    }

    @NotNull
    public AccountOwner getOwner(byte keyHigh, long key) {
        try {
            long fullKey = (long) keyHigh << 56 | key << 8 >>> 8;
            try {
                AccountOwner accountOwner = (AccountOwner) ReflectionHelper.field(-2848563692464286832L, fullKey).get(this);
                if (accountOwner == null) {
                    Object[] args = ReflectionHelper.args(1);
                    Method method = ReflectionHelper.method(-2849070575232279094L, fullKey);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return accountOwner;
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public boolean hasValue(byte keyHigh, long key) {
        try {
            long fullKey = (long) keyHigh << 56 | key << 8 >>> 8;
            try {
                Object accessor = ReflectionHelper.field(3105358404710794587L, fullKey).get(this);
                Object[] args = ReflectionHelper.noArgs();
                Method method = ReflectionHelper.method(2902932326685776966L, fullKey);
                try {
                    return ((String) method.invoke(accessor, args)) != null;
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @NotNull
    public AccountData getData(long key) {
        try {
            try {
                AccountData accountData = (AccountData) ReflectionHelper.field(302362693650918001L, key).get(this);
                if (key >= 0L && accountData == null) {
                    Object[] args = ReflectionHelper.args(2);
                    Method method = ReflectionHelper.method(302437609539355022L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return accountData;
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private void setData(@NotNull long key, @NotNull AccountData data) {
        try {
            long convertKey = key ^ 0x6e4261396846L;
            long publishKey = key ^ 0x42b37fd99ed6L;
            String[] flag = StringTable.table();
            AccountData accountData = data;
            if (flag == null) {
                if (accountData == null) {
                    Object[] args = ReflectionHelper.args(3);
                    Method method = ReflectionHelper.method(-4701637792361645188L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                ReflectionHelper.field(-4701721223295397757L, key).set(this, data);
                accountData = data;
            }
            Object[] convertArgs = ReflectionHelper.args(convertKey, accountData);
            Method convert = ReflectionHelper.method(-4737979895755519046L, key);
            try {
                JBAccountInfoService.JBAData jbaData = (JBAccountInfoService.JBAData) convert.invoke(null, convertArgs);
                Object[] publishArgs = ReflectionHelper.args(publishKey, jbaData);
                Method publish = ReflectionHelper.method(-4738009610638177935L, key);
                try {
                    publish.invoke(null, publishArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @NotNull
    public CompletableFuture loadAsync(long key) {
        try {
            try {
                Object[] args = ReflectionHelper.args((Supplier<List>) () -> {
                    try {
                        long innerKey = 25050282041839L;
                        long sourceKey = innerKey ^ 0x4585ec4d7be0L;
                        long listKey = innerKey ^ 0x79099690c64dL;
                        try {
                            Object[] callArgs = ReflectionHelper.args(sourceKey);
                            Method call = ReflectionHelper.method(-6660206040993411718L, innerKey);
                            try {
                                Object source = call.invoke(null, callArgs);
                                Object[] listArgs = ReflectionHelper.args(listKey);
                                Method listCall = ReflectionHelper.method(-6660169889407552531L, innerKey);
                                try {
                                    return (List) listCall.invoke(source, listArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable e) {
                            Object[] emptyArgs = ReflectionHelper.noArgs();
                            Method emptyCall = ReflectionHelper.method(-6849713028583245441L, innerKey);
                            try {
                                return (List) emptyCall.invoke(null, emptyArgs);
                            } catch (InvocationTargetException e2) {
                                throw e2.getTargetException();
                            }
                        }
                    } catch (Throwable e) {
                        throw rethrow(e);
                    }
                }, AppExecutorUtil.getAppExecutorService());
                Method method = ReflectionHelper.method(-6929733311899022298L, key);
                try {
                    CompletableFuture future = (CompletableFuture) method.invoke(null, args);
                    if (key >= 0L && future == null) {
                        Object[] errorArgs = ReflectionHelper.args(4);
                        Method error = ReflectionHelper.method(-7174775897175664174L, key);
                        try {
                            error.invoke(null, errorArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    return future;
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @NotNull
    public AccountRecord loadRecord(byte keyHigh, long key) {
        try {
            long fullKey = (long) keyHigh << 56 | key << 8 >>> 8;
            long readPacked = fullKey ^ 0x358ac32ab6baL;
            int readHigh = (int) (readPacked >>> 56);
            long readLow = readPacked << 8 >>> 8;
            long awaitKey = fullKey ^ 0x4b10c9a2e340L;
            Object accessor = ReflectionHelper.field(-2172566090260131942L, fullKey).get(this);
            Object[] args = ReflectionHelper.args((byte) readHigh, readLow);
            Method method = ReflectionHelper.method(-2172537576914541096L, fullKey);
            String value;
            try {
                value = (String) method.invoke(accessor, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object pending = value;
            if (key > 0L) {
                if (pending == null) {
                    args = ReflectionHelper.args(null);
                    method = ReflectionHelper.method(-2134113638254609215L, fullKey);
                    AccountRecord empty;
                    try {
                        empty = (AccountRecord) method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (empty != null) {
                        return empty;
                    }
                    args = ReflectionHelper.args(5);
                    method = ReflectionHelper.method(-2172649798185311131L, fullKey);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return empty;
                }
                args = ReflectionHelper.args((Supplier<AccountRecord>) () -> {
                    try {
                        long innerKey = 30401414688856L;
                        long factoryKey = innerKey ^ 0x66574c0eabcbL;
                        long recordPacked = innerKey ^ 0x5af1dd28f1f4L;
                        int recordHigh = (int) (recordPacked >>> 56);
                        long recordLow = recordPacked << 8 >>> 8;
                        try {
                            Object service = ReflectionHelper.field(-998156885471823422L, innerKey).get(this);
                            Object[] callArgs = ReflectionHelper.args(factoryKey);
                            Method call = ReflectionHelper.method(-998052820835901725L, innerKey);
                            Object factory;
                            try {
                                factory = call.invoke(null, callArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            callArgs = ReflectionHelper.args(factory, value, (byte) recordHigh, recordLow);
                            call = ReflectionHelper.method(-947710271100935275L, innerKey);
                            try {
                                return (AccountRecord) call.invoke(service, callArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable e) {
                            Object[] callArgs = ReflectionHelper.args(null);
                            Method call = ReflectionHelper.method(-1036053388018553028L, innerKey);
                            try {
                                return (AccountRecord) call.invoke(null, callArgs);
                            } catch (InvocationTargetException e2) {
                                throw e2.getTargetException();
                            }
                        }
                    } catch (Throwable e) {
                        throw rethrow(e);
                    }
                }, AppExecutorUtil.getAppExecutorService());
                method = ReflectionHelper.method(-2133714926130613871L, fullKey);
                try {
                    pending = method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            CompletableFuture future = (CompletableFuture) pending;
            args = ReflectionHelper.args(future, awaitKey, (Supplier<String>) () -> null);
            method = ReflectionHelper.method(-2172486787613698953L, fullKey);
            AccountRecord record;
            try {
                record = (AccountRecord) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (key >= 0L && record == null) {
                args = ReflectionHelper.args(6);
                method = ReflectionHelper.method(-2172649798185311131L, fullKey);
                try {
                    method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return record;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @NotNull
    public AccountRecord createRecord(@Nullable BundleEntry entry, @NotNull AccountListener listener, byte keyHigh, long key) {
        try {
            long fullKey = (long) keyHigh << 56 | key << 8 >>> 8;
            long awaitKey = fullKey ^ 0x78577a3eb514L;
            if (listener == null) {
                Object[] errorArgs = ReflectionHelper.args(7);
                Method error = ReflectionHelper.method(-5220514457124638159L, fullKey);
                try {
                    error.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] args = ReflectionHelper.args((Supplier<AccountTask>) () -> {
                try {
                    long innerKey = 17806071894123L;
                    long descriptorKey = innerKey ^ 0x437c59f3ca64L;
                    long factoryKey = innerKey ^ 0x6dc0e11c4bf8L;
                    long firstPropertyKey = innerKey ^ 0x55f2bccff2c4L;
                    long secondPropertyKey = innerKey ^ 0xd0489fe0bc2L;
                    long thirdPropertyKey = innerKey ^ 0x7c21d0a81a57L;
                    long fourthPropertyKey = innerKey ^ 0x656c48c66436L;
                    long requestKey = innerKey ^ 0x50943da7b61cL;
                    long startKey = innerKey ^ 0x494b92d13565L;
                    long errorKey = innerKey ^ 0x3e6d1925a71dL;
                    long taskKey = innerKey ^ 0x49aa3ef4d438L;
                    try {
                        Object[] callArgs = ReflectionHelper.args(descriptorKey);
                        Method call = ReflectionHelper.method(1303289740636978430L, innerKey);
                        BundleDescriptor descriptor;
                        try {
                            descriptor = (BundleDescriptor) call.invoke(null, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object service = ReflectionHelper.field(1303473295194429937L, innerKey).get(this);
                        callArgs = ReflectionHelper.args(factoryKey);
                        call = ReflectionHelper.method(1303017662274420432L, innerKey);
                        Object factory;
                        try {
                            factory = call.invoke(null, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        callArgs = ReflectionHelper.args(firstPropertyKey);
                        call = ReflectionHelper.method(1303074875765804551L, innerKey);
                        Object firstProperty;
                        try {
                            firstProperty = call.invoke(descriptor, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        callArgs = ReflectionHelper.args(secondPropertyKey);
                        call = ReflectionHelper.method(1303131322251933897L, innerKey);
                        Object secondProperty;
                        try {
                            secondProperty = call.invoke(descriptor, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        callArgs = ReflectionHelper.args(thirdPropertyKey);
                        call = ReflectionHelper.method(1303195342706100137L, innerKey);
                        Object thirdProperty;
                        try {
                            thirdProperty = call.invoke(descriptor, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        callArgs = ReflectionHelper.args(fourthPropertyKey);
                        call = ReflectionHelper.method(1302674773786600146L, innerKey);
                        Object fourthProperty;
                        try {
                            fourthProperty = call.invoke(descriptor, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        callArgs = ReflectionHelper.args(factory, firstProperty, secondProperty, thirdProperty, true,
                                fourthProperty, entry, (Consumer<AccountEvent>) this::handleEvent, requestKey, listener);
                        call = ReflectionHelper.method(1302776834774283379L, innerKey);
                        AccountTask task;
                        try {
                            task = (AccountTask) call.invoke(service, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        callArgs = ReflectionHelper.args(startKey);
                        call = ReflectionHelper.method(1302895779000179806L, innerKey);
                        try {
                            call.invoke(task, callArgs);
                            return task;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable e) {
                        Object[] callArgs = ReflectionHelper.args(e, errorKey);
                        Method call = ReflectionHelper.method(1303380071615036823L, innerKey);
                        AccountResult failure;
                        try {
                            failure = (AccountResult) call.invoke(null, callArgs);
                        } catch (InvocationTargetException e2) {
                            throw e2.getTargetException();
                        }
                        return new AccountTask<>(taskKey, failure, null);
                    }
                } catch (Throwable e) {
                    throw rethrow(e);
                }
            }, AppExecutorUtil.getAppExecutorService());
            Method method = ReflectionHelper.method(-5460695002259298363L, fullKey);
            CompletableFuture future;
            try {
                future = (CompletableFuture) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionHelper.args(future, awaitKey, (Supplier<AccountResult>) AccountResult::loadDefault);
            method = ReflectionHelper.method(-5220246457133432285L, fullKey);
            Object awaited;
            try {
                awaited = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionHelper.args(awaited, (Function<AccountResult, AccountResult>) result -> {
                try {
                    long mapKey = 99909569134141L;
                    Object[] mapArgs = ReflectionHelper.args((Function<AccountEvent, AccountData>) event -> {
                        try {
                            long eventKey = 74237565858415L;
                            long dataKey = eventKey ^ 0x10e8fdef1421L;
                            String[] flag = StringTable.table();
                            if (flag == null && event == null) {
                                return null;
                            }
                            Object[] eventArgs = ReflectionHelper.args(dataKey);
                            Method eventCall = ReflectionHelper.method(-1086539329677609058L, eventKey);
                            try {
                                return (AccountData) eventCall.invoke(event, eventArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable e) {
                            throw rethrow(e);
                        }
                    }, mapKey ^ 0x9bb9de9562bL);
                    Method mapCall = ReflectionHelper.method(-4846608277071670052L, mapKey);
                    try {
                        return (AccountResult) mapCall.invoke(result, mapArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable e) {
                    throw rethrow(e);
                }
            });
            method = ReflectionHelper.method(-5465820252267144213L, fullKey);
            AccountRecord record;
            try {
                record = (AccountRecord) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (keyHigh >= 0 && record == null) {
                args = ReflectionHelper.args(8);
                method = ReflectionHelper.method(-5220514457124638159L, fullKey);
                try {
                    method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return record;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @NotNull
    public AccountRecord openRecord(@Nullable BundleEntry entry, @NotNull long key, @NotNull AccountListener listener) {
        try {
            long awaitKey = key ^ 0x5c5fe230243aL;
            if (listener == null) {
                Object[] errorArgs = ReflectionHelper.args(9);
                Method error = ReflectionHelper.method(-4816230506569828203L, key);
                try {
                    error.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] args = ReflectionHelper.args((Supplier<AccountTask>) () -> {
                try {
                    long innerKey = 74728928434596L;
                    long descriptorKey = innerKey ^ 0x10baba5f03abL;
                    long factoryKey = innerKey ^ 0x3e0602b08237L;
                    long firstPropertyKey = innerKey ^ 0x6345f633b0bL;
                    long secondPropertyKey = innerKey ^ 0x5ec26a52c20dL;
                    long thirdPropertyKey = innerKey ^ 0x2fe73304d398L;
                    long fourthPropertyKey = innerKey ^ 0x36aaab6aadf9L;
                    long requestKey = innerKey ^ 0x352de0b7fd3L;
                    long mapKey = innerKey ^ 0x6f049867683dL;
                    long errorKey = innerKey ^ 0x6dabfa896ed2L;
                    long taskKey = innerKey ^ 0x1a6cdd581df7L;
                    try {
                        Object[] callArgs = ReflectionHelper.args(descriptorKey);
                        Method call = ReflectionHelper.method(-2604940014244645583L, innerKey);
                        BundleDescriptor descriptor;
                        try {
                            descriptor = (BundleDescriptor) call.invoke(null, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object service = ReflectionHelper.field(-2604895016406396866L, innerKey).get(this);
                        callArgs = ReflectionHelper.args(factoryKey);
                        call = ReflectionHelper.method(-2604650214304123105L, innerKey);
                        Object factory;
                        try {
                            factory = call.invoke(null, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        callArgs = ReflectionHelper.args(firstPropertyKey);
                        call = ReflectionHelper.method(-2604733747891992632L, innerKey);
                        Object firstProperty;
                        try {
                            firstProperty = call.invoke(descriptor, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        callArgs = ReflectionHelper.args(secondPropertyKey);
                        call = ReflectionHelper.method(-2604500267182444282L, innerKey);
                        Object secondProperty;
                        try {
                            secondProperty = call.invoke(descriptor, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        callArgs = ReflectionHelper.args(thirdPropertyKey);
                        call = ReflectionHelper.method(-2604573152036254106L, innerKey);
                        Object thirdProperty;
                        try {
                            thirdProperty = call.invoke(descriptor, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        callArgs = ReflectionHelper.args(fourthPropertyKey);
                        call = ReflectionHelper.method(-2604395562161312995L, innerKey);
                        Object fourthProperty;
                        try {
                            fourthProperty = call.invoke(descriptor, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        callArgs = ReflectionHelper.args(factory, firstProperty, secondProperty, thirdProperty, false,
                                fourthProperty, entry, (Consumer<AccountEvent>) this::handleEvent, requestKey, listener);
                        call = ReflectionHelper.method(-2604427047841759812L, innerKey);
                        Object request;
                        try {
                            request = call.invoke(service, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        callArgs = ReflectionHelper.args(mapKey, (Function<AccountEvent, AccountData>) event -> {
                            try {
                                long eventKey = 74602129678611L;
                                long dataKey = eventKey ^ 0x10b59322875dL;
                                String[] flag = StringTable.table();
                                if (flag == null && event == null) {
                                    return null;
                                }
                                Object[] eventArgs = ReflectionHelper.args(dataKey);
                                Method eventCall = ReflectionHelper.method(7176440247278806242L, eventKey);
                                try {
                                    return (AccountData) eventCall.invoke(event, eventArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable e) {
                                throw rethrow(e);
                            }
                        });
                        call = ReflectionHelper.method(-2604233430530517235L, innerKey);
                        try {
                            return (AccountTask) call.invoke(request, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable e) {
                        Object[] callArgs = ReflectionHelper.args(e, errorKey);
                        Method call = ReflectionHelper.method(-2604810657102351272L, innerKey);
                        AccountResult failure;
                        try {
                            failure = (AccountResult) call.invoke(null, callArgs);
                        } catch (InvocationTargetException e2) {
                            throw e2.getTargetException();
                        }
                        return new AccountTask<>(taskKey, failure, null);
                    }
                } catch (Throwable e) {
                    throw rethrow(e);
                }
            }, AppExecutorUtil.getAppExecutorService());
            Method method = ReflectionHelper.method(-4714150820099166879L, key);
            CompletableFuture future;
            try {
                future = (CompletableFuture) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionHelper.args(future, awaitKey, (Supplier<AccountTask>) () -> {
                try {
                    long fallbackKey = 128819894517505L;
                    long taskKey = fallbackKey ^ 0x2cb2ca6ebb52L;
                    Object[] fallbackArgs = ReflectionHelper.noArgs();
                    Method fallback = ReflectionHelper.method(9040378174198104930L, fallbackKey);
                    AccountResult defaultResult;
                    try {
                        defaultResult = (AccountResult) fallback.invoke(null, fallbackArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return new AccountTask<>(taskKey, defaultResult, null);
                } catch (Throwable e) {
                    throw rethrow(e);
                }
            });
            method = ReflectionHelper.method(-4714267742323595332L, key);
            AccountRecord record;
            try {
                record = (AccountRecord) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (key > 0L && record == null) {
                args = ReflectionHelper.args(10);
                method = ReflectionHelper.method(-4816230506569828203L, key);
                try {
                    method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return record;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private void handleEvent(AccountEvent event) {
        try {
            long key = 41669704075181L;
            long dataKey = key ^ 0x7689c1ba21e3L;
            long storePacked = key ^ 0x116d26da0d7bL;
            int storeHigh = (int) (storePacked >>> 56);
            long storeLow = storePacked << 8 >>> 8;
            try {
                if (event != null) {
                    Object[] args = ReflectionHelper.args(dataKey);
                    Method method = ReflectionHelper.method(-4239663657622568356L, key);
                    try {
                        Object data = method.invoke(event, args);
                        Object[] storeArgs = ReflectionHelper.args(data, (byte) storeHigh, storeLow);
                        Method store = ReflectionHelper.method(-4239622153340191888L, key);
                        try {
                            store.invoke(this, storeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public void storeData(AccountData data, byte keyHigh, long key) {
        try {
            long fullKey = (long) keyHigh << 56 | key << 8 >>> 8;
            long setKey = fullKey ^ 0x58e0158f766aL;
            long firstDetailKey = fullKey ^ 0x5dd64fdc1a7eL;
            long secondDetailPacked = fullKey ^ 0x32b948c99fc9L;
            int secondDetailHigh = (int) (secondDetailPacked >>> 56);
            long secondDetailLow = secondDetailPacked << 8 >>> 8;
            long writeKey = fullKey ^ 0x5ba588dd56f2L;
            long enabledKey = fullKey ^ 0xede46c00663L;
            long sessionKey = fullKey ^ 0x7adc4ab48187L;
            long notifyKey = fullKey ^ 0x45f912356970L;
            String[] flag = StringTable.table();
            AccountData current = data;
            Object[] args;
            Method method;
            if (flag == null) {
                if (current == null) {
                    return;
                }
                args = ReflectionHelper.args(setKey, data);
                method = ReflectionHelper.method(-4010910119846491744L, fullKey);
                try {
                    method.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                current = data;
            }
            args = ReflectionHelper.noArgs();
            method = ReflectionHelper.method(-3748328582963101708L, fullKey);
            Object dataId;
            try {
                dataId = method.invoke(current, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionHelper.args(firstDetailKey);
            method = ReflectionHelper.method(-3748199807447177966L, fullKey);
            Object firstDetail;
            try {
                firstDetail = method.invoke(data, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionHelper.args((byte) secondDetailHigh, secondDetailLow);
            method = ReflectionHelper.method(-3987198984481338197L, fullKey);
            Object secondDetail;
            try {
                secondDetail = method.invoke(data, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionHelper.args(dataId, writeKey, firstDetail, secondDetail);
            method = ReflectionHelper.method(-4010814281243371254L, fullKey);
            try {
                method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionHelper.args(enabledKey);
            method = ReflectionHelper.method(-4010784247921669602L, fullKey);
            boolean enabled;
            try {
                enabled = (Boolean) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (enabled) {
                args = ReflectionHelper.args(sessionKey);
                method = ReflectionHelper.method(-3780999602833062239L, fullKey);
                AccountSession session;
                try {
                    session = (AccountSession) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] sessionArgs = flag;
                if (keyHigh >= 0) {
                    if (flag == null && session == null) {
                        return;
                    }
                    sessionArgs = ReflectionHelper.args(notifyKey);
                }
                method = ReflectionHelper.method(-3776416637073238806L, fullKey);
                try {
                    method.invoke(session, sessionArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public void clearState(long key) {
        try {
            long readPacked = key ^ 0x4cbc8e315b17L;
            int readHigh = (int) (readPacked >>> 56);
            long readLow = readPacked << 8 >>> 8;
            long resetKey = key ^ 0x26e5d377b2b4L;
            long firstNameKey = key ^ 0x56fb073efd38L;
            long secondNameKey = key ^ 0x395cad2a331cL;
            long thirdNamePacked = key ^ 0x66b1d960ed9fL;
            int thirdNameHigh = (int) (thirdNamePacked >>> 56);
            long thirdNameLow = thirdNamePacked << 8 >>> 8;
            long restoreKey = key ^ 0x1ad8ff8d366cL;
            Object accessor = ReflectionHelper.field(897350543493014071L, key).get(this);
            Object[] readArgs = ReflectionHelper.args((byte) readHigh, readLow);
            Method method = ReflectionHelper.method(897590319569815669L, key);
            try {
                String s = (String) method.invoke(accessor, readArgs);
                Object[] resetArgs = ReflectionHelper.args(resetKey,
                        ReflectionHelper.field(903490213318805725L, key).get(null));
                Method reset = ReflectionHelper.method(903003039600676222L, key);
                try {
                    reset.invoke(this, resetArgs);
                    Object[] firstArgs = ReflectionHelper.args(firstNameKey);
                    Method firstName = ReflectionHelper.method(903652893255578420L, key);
                    try {
                        String s2 = (String) firstName.invoke(null, firstArgs);
                        Prefs.remove(s2);
                        Object[] secondArgs = ReflectionHelper.args(secondNameKey);
                        Method secondName = ReflectionHelper.method(903538984823197279L, key);
                        try {
                            String s3 = (String) secondName.invoke(null, secondArgs);
                            Prefs.remove(s3);
                            Object[] thirdArgs = ReflectionHelper.args((byte) thirdNameHigh, thirdNameLow);
                            Method thirdName = ReflectionHelper.method(903782715528924337L, key);
                            try {
                                String s4 = (String) thirdName.invoke(null, thirdArgs);
                                Prefs.remove(s4);
                                Object accessor2 = ReflectionHelper.field(897769603337848722L, key).get(this);
                                Object[] restoreArgs = ReflectionHelper.args(restoreKey, s);
                                Method restore = ReflectionHelper.method(903705046878182667L, key);
                                try {
                                    restore.invoke(accessor2, restoreArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Nullable
    private static String readPref(long key) {
        try {
            long nameKey = key ^ 0x6cc7bf36be38L;
            long decodeKey = key ^ 0x4c22dc896596L;
            Object[] args = ReflectionHelper.args(nameKey);
            Method method = ReflectionHelper.method(-9102242755869539461L, key);
            try {
                String s = (String) method.invoke(null, args);
                Object[] decodeArgs = ReflectionHelper.args(Prefs.get(s, null), decodeKey);
                Method decoder = ReflectionHelper.method(-9103697633521718607L, key);
                try {
                    return (String) decoder.invoke(null, decodeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Nullable
    private static String readSetting(byte keyHigh, long key) {
        try {
            long fullKey = (long) keyHigh << 56 | key << 8 >>> 8;
            long nameKey = fullKey ^ 0x4f4aa9dc8973L;
            long decodeKey = fullKey ^ 0x860779cf9L;
            Object[] args = ReflectionHelper.args(nameKey);
            Method method = ReflectionHelper.method(8701361528762451839L, fullKey);
            try {
                String s = (String) method.invoke(null, args);
                Object[] decodeArgs = ReflectionHelper.args(Prefs.get(s, null), decodeKey);
                Method decoder = ReflectionHelper.method(8702756678013113310L, fullKey);
                try {
                    return (String) decoder.invoke(null, decodeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Nullable
    private static String readLegacySetting(long key) {
        try {
            long namePacked = key ^ 0x3bff52213cc5L;
            int nameHigh = (int) (namePacked >>> 56);
            long nameLow = namePacked << 8 >>> 8;
            long decodeKey = key ^ 0x44f745d439e8L;
            Object[] args = ReflectionHelper.args((byte) nameHigh, nameLow);
            Method method = ReflectionHelper.method(-2463261352043700757L, key);
            try {
                String s = (String) method.invoke(null, args);
                Object[] decodeArgs = ReflectionHelper.args(Prefs.get(s, null), decodeKey);
                Method decoder = ReflectionHelper.method(-2461459184445360433L, key);
                try {
                    return (String) decoder.invoke(null, decodeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private static void writeSettings(String primary, long key, String secondary, String tertiary) {
        try {
            long primaryNameKey = key ^ 0x735b491b6f14L;
            long encodeKey = key ^ 0xbd134b956a0L;
            long secondaryNameKey = key ^ 0x1cfce30fa130L;
            long tertiaryNamePacked = key ^ 0x431197457fb3L;
            int tertiaryNameHigh = (int) (tertiaryNamePacked >>> 56);
            long tertiaryNameLow = tertiaryNamePacked << 8 >>> 8;
            String[] flag = StringTable.table();
            Object[] args = ReflectionHelper.args(primaryNameKey);
            Method method = ReflectionHelper.method(-7014833450760462056L, key);
            String primaryName;
            try {
                primaryName = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionHelper.args(primary, encodeKey);
            method = ReflectionHelper.method(-7016300362463270326L, key);
            String encodedPrimary;
            try {
                encodedPrimary = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Prefs.put(primaryName, encodedPrimary);
            String pending = secondary;
            if (key >= 0L && flag == null) {
                if (secondary != null) {
                    args = ReflectionHelper.args(secondaryNameKey);
                    method = ReflectionHelper.method(-7014877265326564237L, key);
                    String secondaryName;
                    try {
                        secondaryName = (String) method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    args = ReflectionHelper.args(secondary, encodeKey);
                    method = ReflectionHelper.method(-7016300362463270326L, key);
                    String encodedSecondary;
                    try {
                        encodedSecondary = (String) method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Prefs.put(secondaryName, encodedSecondary);
                }
                pending = tertiary;
            }
            if (flag == null) {
                if (pending != null) {
                    args = ReflectionHelper.args((byte) tertiaryNameHigh, tertiaryNameLow);
                    method = ReflectionHelper.method(-7014703628290564451L, key);
                    String tertiaryName;
                    try {
                        tertiaryName = (String) method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    args = ReflectionHelper.args(tertiary, encodeKey);
                    method = ReflectionHelper.method(-7016300362463270326L, key);
                    String encodedTertiary;
                    try {
                        encodedTertiary = (String) method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Prefs.put(tertiaryName, encodedTertiary);
                    return;
                }
                args = ReflectionHelper.args((byte) tertiaryNameHigh, tertiaryNameLow);
                method = ReflectionHelper.method(-7014703628290564451L, key);
                try {
                    pending = (String) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Prefs.remove(pending);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private static String lookupText(long key) {
        return decodeEntry(-485876490 - -(char) -2160, -485745420 + -(char) -3583, (int) key);
    }

    private static String lookupKey(long key) {
        return decodeEntry(1226815200 + 9155, 1226815200 + 10394, (int) key);
    }

    private static String lookupLabel(byte keyHigh, long key) {
        return decodeEntry(1029030570 - (char) -16761, -1029030570 - -(char) -30563, (int) ((long) keyHigh << 56 | key << 8 >>> 8));
    }

    private static String encode(String value, long key) {
        try {
            long xorKey = key ^ 0x2afd9cce70c4L;
            String[] flag = StringTable.table();
            String encoded = value;
            if (flag == null) {
                if (encoded == null) {
                    return null;
                }
                Object[] args = ReflectionHelper.noArgs();
                Method method = ReflectionHelper.method(-3786109099281761760L, key);
                try {
                    Object encoder = method.invoke(null, args);
                    Object[] maskArgs = ReflectionHelper.args(value.getBytes((Charset) ReflectionHelper.field(-3963170884807511241L, key).get(null)), xorKey);
                    Method mask = ReflectionHelper.method(-3963265535992729615L, key);
                    try {
                        byte[] masked = (byte[]) mask.invoke(null, maskArgs);
                        Object[] encodeArgs = ReflectionHelper.args(masked);
                        Method encode = ReflectionHelper.method(-4033790189274619468L, key);
                        try {
                            byte[] bytes = (byte[]) encode.invoke(encoder, encodeArgs);
                            encoded = new String(bytes, (Charset) ReflectionHelper.field(-3963170884807511241L, key).get(null));
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return encoded;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    static String decode(String value, long key) {
        try {
            long xorKey = key ^ 0x1d3528c75cfaL;
            String[] flag = StringTable.table();
            String decoded = value;
            if (flag == null) {
                if (decoded == null) {
                    return null;
                }
                Object[] args = ReflectionHelper.noArgs();
                Method method = ReflectionHelper.method(-1797036117117467138L, key);
                try {
                    Object decoder = method.invoke(null, args);
                    Object[] decodeArgs = ReflectionHelper.args(value.getBytes((Charset) ReflectionHelper.field(-1963064919286243575L, key).get(null)));
                    Method decode = ReflectionHelper.method(-1767689398704980132L, key);
                    try {
                        byte[] bytes = (byte[]) decode.invoke(decoder, decodeArgs);
                        Object[] unmaskArgs = ReflectionHelper.args(bytes, xorKey);
                        Method unmask = ReflectionHelper.method(-1963128297205021745L, key);
                        try {
                            byte[] unmasked = (byte[]) unmask.invoke(null, unmaskArgs);
                            decoded = new String(unmasked, (Charset) ReflectionHelper.field(-1963064919286243575L, key).get(null));
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return decoded;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private static byte[] xorBytes(byte[] bytes, long key) {
        try {
            String[] flag = StringTable.table();
            byte[] secret = (byte[]) ReflectionHelper.field(-5132447900938914198L, key).get(null);
            int i = 0;
            while (i < bytes.length) {
                if (key > 0L) {
                    if (flag != null) {
                        return bytes;
                    }
                    bytes[i] ^= secret[i % secret.length];
                    i++;
                }
            }
            return bytes;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private static void throwError(int code) {
        long key = 60342975923326L;
        String[] flag = StringTable.table();
        boolean stateError;
        switch (code) {
            case 1:
            case 2:
            case 4:
            case 5:
            case 6:
            case 8:
            case 10:
                stateError = true;
                break;
            default:
                stateError = false;
                break;
        }
        String format = stateError
                ? decodeEntry(1314632100 - (char) -12841, -1314632100 - -(char) -18661, (int) key)
                : decodeEntry(1314632100 - (char) -12840, 1314501030 + (char) -2429, (int) key);
        int size = flag != null ? code : stateError ? 2 : 3;
        Object[] formatArgs = new Object[size];
        if (flag == null) {
            switch (code) {
                case 1:
                case 2:
                case 4:
                case 5:
                case 6:
                case 8:
                case 10:
                    formatArgs[0] = decodeEntry(1314632100 - (char) -12843, -1314632100 - -(char) -18970, (int) key);
                    break;
                case 3:
                    formatArgs[0] = decodeEntry(1314632100 - (char) -12828, -1314632100 - -(char) -13524, (int) key);
                    break;
                case 7:
                case 9:
                    formatArgs[0] = decodeEntry(1314632100 - (char) -12829, -1314501030 + -(char) -10265, (int) key);
                    break;
                default:
                    formatArgs[0] = decodeEntry(1314632100 - (char) -12842, 1314501030 + (char) -9853, (int) key);
                    break;
            }
        }
        // with the flag set, each entry falls through into the following ones
        switch (code) {
            default:
                formatArgs[1] = decodeEntry(1314632100 - (char) -12830, 1314632100 - (char) -12075, (int) key);
                if (flag == null) {
                    break;
                }
            case 1:
                formatArgs[1] = decodeEntry(1314632100 - (char) -12831, -1314632100 - -(char) -16514, (int) key);
                if (flag == null) {
                    break;
                }
            case 2:
                formatArgs[1] = decodeEntry(1314632100 - (char) -12832, 1314501030 + (char) -9819, (int) key);
                if (flag == null) {
                    break;
                }
            case 4:
                formatArgs[1] = decodeEntry(1314632100 - (char) -12833, 1314632100 - (char) -12120, (int) key);
                if (flag == null) {
                    break;
                }
            case 5:
            case 6:
                formatArgs[1] = decodeEntry(1314632100 - (char) -12834, 1314632100 - (char) -2010, (int) key);
                if (flag == null) {
                    break;
                }
            case 8:
                formatArgs[1] = decodeEntry(1314632100 - (char) -12835, 1314632100 - (char) -10607, (int) key);
                if (flag == null) {
                    break;
                }
            case 10:
                formatArgs[1] = decodeEntry(1314632100 - (char) -12852, 1314632100 - (char) -7948, (int) key);
                break;
        }
        switch (code) {
            default:
                formatArgs[2] = decodeEntry(1314632100 - (char) -12853, -1314501030 + -(char) -7179, (int) key);
                if (flag == null) {
                    break;
                }
            case 1:
            case 2:
            case 4:
            case 5:
            case 6:
            case 8:
            case 10:
                if (flag == null) {
                    break;
                }
            case 3:
                formatArgs[2] = decodeEntry(1314632100 - (char) -12854, 1314501030 + (char) -1225, (int) key);
                if (flag == null) {
                    break;
                }
            case 7:
                formatArgs[2] = decodeEntry(1314632100 - (char) -12855, -1314632100 - -(char) -9028, (int) key);
                if (flag == null) {
                    break;
                }
            case 9:
                formatArgs[2] = decodeEntry(1314632100 - (char) -12856, 1314632100 - (char) -15182, (int) key);
                break;
        }
        String message = String.format(format, formatArgs);
        RuntimeException exception = stateError
                ? new IllegalStateException(message)
                : new IllegalArgumentException(message);
        throw exception;
    }

    private static IllegalArgumentException unwrap(IllegalArgumentException exception) {
        return exception;
    }

    // Decodes an entry of the string table once and caches it.
    private static String decodeEntry(int id, int seed, int key) {
        int index = (id ^ key ^ 0xffffe7b6) & 0xffff;
        if (stringCache[index] == null) {
            char[] chars = strings[index].toCharArray();
            int shift = 188;
            switch (chars[0] & 255) {
                case 0:
                    shift = 243;
                    break;
                case 1:
                    shift = 191;
                    break;
                case 2:
                    shift = 172;
                    break;
                case 3:
                    shift = 220;
                    break;
                case 4:
                    shift = 9;
                    break;
                case 5:
                    shift = 249;
                    break;
                case 6:
                    shift = 129;
                    break;
                case 7:
                    shift = 126;
                    break;
                case 8:
                    shift = 22;
                    break;
                case 9:
                    shift = 77;
                    break;
                case 10:
                    shift = 121;
                    break;
                case 11:
                    shift = 179;
                    break;
                case 12:
                    shift = 67;
                    break;
                case 13:
                    shift = 159;
                    break;
                case 14:
                    shift = 3;
                    break;
                case 15:
                    shift = 151;
                    break;
                case 16:
                    shift = 240;
                    break;
                case 17:
                    shift = 108;
                    break;
                case 18:
                    shift = 19;
                    break;
                case 19:
                    shift = 145;
                    break;
                case 20:
                    shift = 72;
                    break;
                case 21:
                    shift = 45;
                    break;
                case 22:
                    shift = 196;
                    break;
                case 23:
                    shift = 29;
                    break;
                case 24:
                    shift = 248;
                    break;
                case 25:
                    shift = 105;
                    break;
                case 26:
                    shift = 173;
                    break;
                case 27:
                    shift = 226;
                    break;
                case 28:
                    shift = 102;
                    break;
                case 29:
                    shift = 171;
                    break;
                case 30:
                    shift = 2;
                    break;
                case 31:
                    shift = 166;
                    break;
                case 32:
                    shift = 20;
                    break;
                case 33:
                    shift = 200;
                    break;
                case 34:
                    shift = 142;
                    break;
                case 35:
                    shift = 170;
                    break;
                case 36:
                    shift = 250;
                    break;
                case 37:
                    shift = 98;
                    break;
                case 38:
                    shift = 82;
                    break;
                case 39:
                    shift = 152;
                    break;
                case 40:
                    shift = 234;
                    break;
                case 41:
                    shift = 228;
                    break;
                case 42:
                    shift = 213;
                    break;
                case 43:
                    shift = 178;
                    break;
                case 44:
                    shift = 134;
                    break;
                case 45:
                    shift = 227;
                    break;
                case 46:
                    shift = 141;
                    break;
                case 47:
                    shift = 37;
                    break;
                case 48:
                    shift = 192;
                    break;
                case 49:
                    shift = 201;
                    break;
                case 50:
                    shift = 25;
                    break;
                case 51:
                    shift = 52;
                    break;
                case 52:
                    shift = 39;
                    break;
                case 53:
                    shift = 211;
                    break;
                case 54:
                    shift = 133;
                    break;
                case 55:
                    shift = 225;
                    break;
                case 56:
                    shift = 162;
                    break;
                case 57:
                    shift = 127;
                    break;
                case 58:
                    shift = 17;
                    break;
                case 59:
                    shift = 204;
                    break;
                case 60:
                    shift = 28;
                    break;
                case 61:
                    shift = 57;
                    break;
                case 62:
                    shift = 66;
                    break;
                case 63:
                    shift = 197;
                    break;
                case 64:
                    shift = 91;
                    break;
                case 65:
                    shift = 149;
                    break;
                case 66:
                    shift = 136;
                    break;
                case 67:
                    shift = 113;
                    break;
                case 68:
                    shift = 199;
                    break;
                case 69:
                    shift = 232;
                    break;
                case 70:
                    shift = 81;
                    break;
                case 71:
                    shift = 229;
                    break;
                case 72:
                    shift = 119;
                    break;
                case 73:
                    shift = 218;
                    break;
                case 74:
                    shift = 239;
                    break;
                case 75:
                    shift = 46;
                    break;
                case 76:
                    shift = 144;
                    break;
                case 77:
                    shift = 4;
                    break;
                case 78:
                    shift = 150;
                    break;
                case 79:
                    shift = 99;
                    break;
                case 80:
                    shift = 47;
                    break;
                case 81:
                    shift = 219;
                    break;
                case 82:
                    shift = 131;
                    break;
                case 83:
                    shift = 168;
                    break;
                case 84:
                    shift = 194;
                    break;
                case 85:
                    shift = 123;
                    break;
                case 86:
                    shift = 107;
                    break;
                case 87:
                    shift = 210;
                    break;
                case 88:
                    shift = 177;
                    break;
                case 89:
                    shift = 24;
                    break;
                case 90:
                    shift = 70;
                    break;
                case 91:
                    shift = 224;
                    break;
                case 92:
                    shift = 138;
                    break;
                case 93:
                    shift = 58;
                    break;
                case 94:
                    shift = 110;
                    break;
                case 95:
                    shift = 221;
                    break;
                case 96:
                    shift = 242;
                    break;
                case 97:
                    shift = 161;
                    break;
                case 98:
                    shift = 189;
                    break;
                case 99:
                    shift = 237;
                    break;
                case 100:
                    shift = 88;
                    break;
                case 101:
                    shift = 89;
                    break;
                case 102:
                    shift = 223;
                    break;
                case 103:
                    shift = 103;
                    break;
                case 104:
                    shift = 49;
                    break;
                case 105:
                    shift = 16;
                    break;
                case 106:
                    shift = 198;
                    break;
                case 107:
                    shift = 78;
                    break;
                case 108:
                    shift = 190;
                    break;
                case 109:
                    shift = 53;
                    break;
                case 110:
                    shift = 32;
                    break;
                case 111:
                    shift = 83;
                    break;
                case 112:
                    shift = 69;
                    break;
                case 113:
                    shift = 206;
                    break;
                case 114:
                    shift = 155;
                    break;
                case 115:
                    shift = 125;
                    break;
                case 116:
                    shift = 153;
                    break;
                case 117:
                    shift = 185;
                    break;
                case 118:
                    shift = 7;
                    break;
                case 119:
                    shift = 30;
                    break;
                case 120:
                    shift = 163;
                    break;
                case 121:
                    shift = 42;
                    break;
                case 122:
                    shift = 116;
                    break;
                case 123:
                    shift = 109;
                    break;
                case 124:
                    shift = 65;
                    break;
                case 125:
                    shift = 95;
                    break;
                case 126:
                    shift = 143;
                    break;
                case 127:
                    shift = 41;
                    break;
                case 128:
                    shift = 164;
                    break;
                case 129:
                    shift = 50;
                    break;
                case 130:
                    shift = 94;
                    break;
                case 131:
                    shift = 74;
                    break;
                case 132:
                    shift = 208;
                    break;
                case 133:
                    shift = 128;
                    break;
                case 134:
                    shift = 84;
                    break;
                case 135:
                    shift = 34;
                    break;
                case 136:
                    shift = 212;
                    break;
                case 137:
                    shift = 87;
                    break;
                case 138:
                    shift = 247;
                    break;
                case 139:
                    shift = 12;
                    break;
                case 140:
                    shift = 174;
                    break;
                case 141:
                    shift = 14;
                    break;
                case 142:
                    shift = 31;
                    break;
                case 143:
                    shift = 21;
                    break;
                case 144:
                    shift = 35;
                    break;
                case 145:
                    shift = 100;
                    break;
                case 146:
                    shift = 124;
                    break;
                case 147:
                    shift = 43;
                    break;
                case 148:
                    shift = 156;
                    break;
                case 149:
                    shift = 92;
                    break;
                case 150:
                    shift = 215;
                    break;
                case 151:
                    shift = 85;
                    break;
                case 152:
                    shift = 1;
                    break;
                case 153:
                    shift = 217;
                    break;
                case 154:
                    shift = 186;
                    break;
                case 155:
                    shift = 18;
                    break;
                case 156:
                    shift = 158;
                    break;
                case 157:
                    shift = 26;
                    break;
                case 158:
                    shift = 111;
                    break;
                case 159:
                    shift = 76;
                    break;
                case 160:
                    shift = 140;
                    break;
                case 161:
                    shift = 137;
                    break;
                case 162:
                    shift = 253;
                    break;
                case 163:
                    shift = 241;
                    break;
                case 164:
                    shift = 90;
                    break;
                case 165:
                    shift = 202;
                    break;
                case 166:
                    shift = 252;
                    break;
                case 167:
                    shift = 216;
                    break;
                case 168:
                    shift = 167;
                    break;
                case 169:
                    shift = 222;
                    break;
                case 170:
                    shift = 233;
                    break;
                case 171:
                    shift = 10;
                    break;
                case 172:
                    shift = 251;
                    break;
                case 173:
                    shift = 6;
                    break;
                case 174:
                    shift = 51;
                    break;
                case 175:
                    shift = 176;
                    break;
                case 176:
                    shift = 61;
                    break;
                case 177:
                    shift = 40;
                    break;
                case 178:
                    shift = 165;
                    break;
                case 179:
                    shift = 117;
                    break;
                case 180:
                    shift = 175;
                    break;
                case 181:
                    shift = 11;
                    break;
                case 182:
                    shift = 73;
                    break;
                case 183:
                    shift = 114;
                    break;
                case 184:
                    shift = 207;
                    break;
                case 185:
                    shift = 56;
                    break;
                case 186:
                    shift = 148;
                    break;
                case 187:
                    shift = 246;
                    break;
                case 188:
                    shift = 135;
                    break;
                case 189:
                    shift = 183;
                    break;
                case 190:
                    shift = 160;
                    break;
                case 191:
                    shift = 54;
                    break;
                case 192:
                    shift = 75;
                    break;
                case 193:
                    shift = 205;
                    break;
                case 194:
                    shift = 59;
                    break;
                case 195:
                    shift = 254;
                    break;
                case 196:
                    shift = 48;
                    break;
                case 197:
                    shift = 147;
                    break;
                case 198:
                    shift = 214;
                    break;
                case 199:
                    shift = 44;
                    break;
                case 200:
                    shift = 0;
                    break;
                case 201:
                    shift = 62;
                    break;
                case 202:
                    shift = 169;
                    break;
                case 203:
                    shift = 112;
                    break;
                case 204:
                    shift = 36;
                    break;
                case 205:
                    shift = 115;
                    break;
                case 206:
                    shift = 68;
                    break;
                case 207:
                    shift = 104;
                    break;
                case 208:
                    shift = 203;
                    break;
                case 209:
                    shift = 5;
                    break;
                case 210:
                    shift = 122;
                    break;
                case 211:
                    shift = 146;
                    break;
                case 212:
                    shift = 80;
                    break;
                case 213:
                    shift = 209;
                    break;
                case 214:
                    shift = 235;
                    break;
                case 215:
                    shift = 236;
                    break;
                case 216:
                    shift = 157;
                    break;
                case 217:
                    shift = 231;
                    break;
                case 218:
                    shift = 93;
                    break;
                case 219:
                    shift = 60;
                    break;
                case 220:
                    shift = 195;
                    break;
                case 221:
                    shift = 245;
                    break;
                case 222:
                    shift = 38;
                    break;
                case 223:
                    shift = 33;
                    break;
                case 224:
                    shift = 86;
                    break;
                case 225:
                    shift = 96;
                    break;
                case 226:
                    shift = 15;
                    break;
                case 227:
                    shift = 139;
                    break;
                case 228:
                    shift = 182;
                    break;
                case 229:
                    shift = 101;
                    break;
                case 230:
                    shift = 55;
                    break;
                case 231:
                    shift = 130;
                    break;
                case 232:
                    shift = 118;
                    break;
                case 233:
                    shift = 132;
                    break;
                case 234:
                    shift = 23;
                    break;
                case 235:
                    shift = 184;
                    break;
                case 236:
                    shift = 193;
                    break;
                case 237:
                    shift = 180;
                    break;
                case 238:
                    shift = 64;
                    break;
                case 239:
                    shift = 97;
                    break;
                case 240:
                    shift = 187;
                    break;
                case 241:
                    shift = 230;
                    break;
                case 242:
                    shift = 71;
                    break;
                case 243:
                    shift = 255;
                    break;
                case 244:
                    shift = 27;
                    break;
                case 245:
                    shift = 181;
                    break;
                case 246:
                    shift = 120;
                    break;
                case 247:
                    shift = 238;
                    break;
                case 248:
                    shift = 244;
                    break;
                case 249:
                    shift = 63;
                    break;
                case 250:
                    shift = 79;
                    break;
                case 251:
                    shift = 8;
                    break;
                case 252:
                    shift = 106;
                    break;
                case 253:
                    shift = 154;
                    break;
                case 254:
                    shift = 13;
                    break;
            }
            int mixed = seed ^ key;
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            stringCache[index] = new String(chars).intern();
        }
        return stringCache[index];
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
