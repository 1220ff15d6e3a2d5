package com.json.binding;

import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;
import com.intellij.util.SmartList;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

import com.app.ide.core.AppContext;
import com.json.core.Async;
import com.json.core.DataKey;
import com.intellij.ide.events.SessionEventHandler;
import com.json.core.Handler;
import com.json.core.Mode;
import com.json.core.Text;
import com.intellij.ide.session.bridge.BridgeSessionEventHandler;
import com.i.I.I.dialogs.TreeNodeModel;
import com.json.core.items.Item;
import com.intellij.ide.bridge.ErrorReporter;
import com.intellij.ide.license.AccountStore;
import com.intellij.ide.license2.ProjectSource;
import com.json.state.TaskState;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ProjectFeedbackTask
extends TaskBase {
    final Date timestamp;
    final String key;
    private final Future<? extends Project> projectFuture;
    private final SessionEventHandler scope;
    private final AppContext request;
    private final int index;
    private final String name;
    private final String label;
    private final Collection<Item> items;
    private final BiConsumer<? super Project, Boolean> projectCallback;
    private final BiConsumer<? super Project, ? super LicensingFacade> licenseCallback;
    private volatile boolean active = true;
    @NotNull
    private File file;
    static final String tag;
    private static final String[] strings;
    private static final String[] decodedCache;

    static {
        // Unpacks the encoded string table: chunks of the packed text, each prefixed by its length.
        long lookupKey = 110284199788632L;
        String[] table = new String[11];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char chunkLength = '\u001a';
        int position = -1;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int k = 0;
            do {
                int mask;
                switch (k % 7) {
                    case 0: {
                        mask = 88;
                        break;
                    }
                    case 1: {
                        mask = 107;
                        break;
                    }
                    case 2: {
                        mask = 86;
                        break;
                    }
                    case 3: {
                        mask = 32;
                        break;
                    }
                    case 4: {
                        mask = 35;
                        break;
                    }
                    case 5: {
                        mask = 120;
                        break;
                    }
                    default: {
                        mask = 123;
                    }
                }
                chars[k] = (char)(chars[k] ^ (45 ^ mask));
                k++;
            } while (k < chars.length);
            table[count++] = new String(chars).intern();
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            packed = "";
            packedLength = packed.length();
            chunkLength = '\u0006';
            position = -1;
            lastPart = true;
        }
        strings = table;
        decodedCache = new String[11];
        String suffix = AppContext.Info.value();
        tag = ProjectFeedbackTask.decrypt(1970375310 + (char) -18649, 1970375310 + (char) -22439, (int) lookupKey) + suffix + "";
    }

    public ProjectFeedbackTask(AppContext context, Date date, int index, String name, String key, Collection<Item> items, AccountStore linkProvider,
            String label, Future<? extends Project> projectFuture, BiConsumer<? super Project, Boolean> projectCallback,
            BiConsumer<? super Project, ? super LicensingFacade> licenseCallback, @NotNull File file) {
        super(new TaskConfig(name, context), linkProvider);
        long lookupKey = 24538469504762L;
        long sourceKey = lookupKey ^ 0x3ed05d20a79fL;
        boolean isTest = Flags.primary();
        try {
            this.request = context;
            Date value = date;
            if (isTest) {
                value = value != null ? date : new Date();
            }
            this.timestamp = value;
            this.index = index;
            this.name = name;
            this.key = key;
            this.label = label;
            Object[] args = ReflectionHelper.args(items);
            Method method = ReflectionHelper.find(1633769785591460245L, lookupKey);
            Collection copy;
            try {
                copy = (Collection) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            this.items = copy;
            this.projectFuture = projectFuture;
            this.scope = new BridgeSessionEventHandler(new ErrorReporter(new ProjectSource(sourceKey, context.getProductCode()), (byte) 0, sourceKey), (byte) 0, sourceKey);
            this.projectCallback = projectCallback;
            this.licenseCallback = licenseCallback;
            this.file = file;
        }
        catch (Throwable t) {
            throw ProjectFeedbackTask.sneakyThrow(t);
        }
    }

    @Override
    protected boolean isActive() {
        return this.active;
    }

    @Override
    public SessionEventHandler getScope() {
        return this.scope;
    }

    @Override
    protected Handler createHandler() {
        return new ProjectHandler(this, this.request, this.index, String.valueOf(this.index), this.label, this, this.file);
    }

    @Override
    @NotNull
    protected TreeNodeModel createTask(AppContext context, Mode mode, @Nullable String text) {
        return new TreeNodeImpl(this, this.name, context, mode, text);
    }

    @Override
    public void start(@NotNull Mode mode) {
        try {
            long lookupKey = 119184342074963L;
            boolean isTest = Flags.secondary();
            this.registry = new ItemRegistry(this, this.getResource());
            Iterator iterator = this.items.iterator();
            boolean skipApply = false;
            while (iterator.hasNext()) {
                Item item = (Item) iterator.next();
                List list = this.pendingTasks;
                Object[] addArgs = ReflectionHelper.args(new Pending(this, item, this.label, this.file));
                Method add = ReflectionHelper.find(5048925765238122965L, lookupKey);
                try {
                    add.invoke(list, addArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (isTest) {
                    skipApply = true;
                    break;
                }
            }
            try {
                if (!skipApply) {
                    mode.apply();
                }
            }
            finally {
                // The pending items are evaluated whether or not the mode completed.
                Object[] listArgs = ReflectionHelper.noArgs();
                Method listMethod = ReflectionHelper.find(5049284637499018222L, lookupKey);
                List list;
                try {
                    list = (List) listMethod.invoke(null, listArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Status status = this.resolveStatus(list);
                Collection collection = this.findPending(true, null);
                this.handled = true;
                TaskState state = this.registry.getResource();
                if (!isTest && status == Status.TRACKED && state != null) {
                    this.tracker.record(this.registry.getLabel(), state, new Date());
                }
                boolean prompt = status.isOk();
                if (!isTest && prompt) {
                    Object[] checkArgs = ReflectionHelper.noArgs();
                    Method check = ReflectionHelper.find(5048864051208975256L, lookupKey);
                    try {
                        prompt = (Boolean) check.invoke(collection, checkArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                if (prompt) {
                    this.setState(Mode.ACTIVE);
                    ProjectScheduler.whenReady(this.projectFuture, application -> {
                        try {
                            long lambdaKey = 25848512519928L;
                            long enableKey = lambdaKey ^ 0x2c16a951943bL;
                            boolean skip = Flags.secondary();
                            try {
                                if (!skip && this.isEnabled(enableKey) && this.getOptions().isAllowed()) {
                                    if ((Boolean) ConsentOptions.getInstance()
                                            .getConsents(ConsentOptions.condEAPFeedbackConsent())
                                            .getSecond()) {
                                        Object[] laterArgs = ReflectionHelper.args((Runnable) () -> this.requestFeedback(true),
                                                ModalityState.nonModal());
                                        Method later = ReflectionHelper.find(2215923306893012778L, lambdaKey);
                                        try {
                                            later.invoke(application, laterArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                    }
                                }
                            }
                            finally {
                                this.startAsync();
                            }
                        }
                        catch (Throwable t) {
                            throw ProjectFeedbackTask.sneakyThrow(t);
                        }
                    });
                }
                if (!prompt || isTest) {
                    this.tracker.schedule(Math.min(Math.max(5000L, this.getRetryDelay()), 900000L), this);
                    ProjectScheduler.whenReady(this.projectFuture, application -> {
                        long lambdaKey = 8810411340445L;
                        long enableKey = lambdaKey ^ 0x3397af49b85eL;
                        boolean skip = Flags.secondary();
                        if (!skip && status == Status.APPLIED) {
                            this.applyTo(application);
                            return;
                        }
                        if (skip || this.shouldActivate(status, collection)) {
                            this.setState(Mode.ACTIVE);
                            if (!skip) {
                                return;
                            }
                        }
                        AppContext context = null;
                        boolean scan = status.isOk();
                        if (!skip && scan) {
                            scan = !(state instanceof FlaggedState) || ((FlaggedState) state).isFlagged();
                        }
                        if (scan) {
                            // The first pending entry without a resource supplies the context.
                            Iterator pending = collection.iterator();
                            while (pending.hasNext()) {
                                Pending entry = (Pending) pending.next();
                                if (skip) {
                                    return;
                                }
                                if (entry.getResource() != null) {
                                    continue;
                                }
                                context = entry.getContext();
                                break;
                            }
                        }
                        boolean withHint = status.isOk();
                        if (!skip) {
                            withHint = !withHint && this.isEnabled(enableKey);
                        }
                        com.jetbrains.i.i.iy hint;
                        if (withHint) {
                            hint = new com.jetbrains.i.i.iy<>(null,
                                    Text.format(ProjectFeedbackTask.decrypt(-1433381520 - 25087,
                                    -1433381520 + -(char) -27376, (int) lambdaKey), this.name));
                        } else {
                            hint = null;
                        }
                        this.present(application, context, hint);
                    });
                }
            }
        }
        catch (Throwable t) {
            throw ProjectFeedbackTask.sneakyThrow(t);
        }
    }

    @Override
    protected final void onShow() {
        this.notifyProject(false);
    }

    @Override
    protected final void onHide() {
        this.notifyProject(true);
    }

    private void notifyProject(boolean newlyHidden) {
        long lookupKey = 35839715519296L;
        boolean isTest = Flags.primary();
        try {
            Project project = this.projectFuture.get(10L, TimeUnit.MILLISECONDS);
            if (isTest && project == null) {
                return;
            }
            if (!project.isDisposed()) {
                Application application = ApplicationManager.getApplication();
                if (isTest && application == null) {
                    return;
                }
                Object[] laterArgs = ReflectionHelper.args((Runnable) () -> {
                    if (!project.isDisposed()) {
                        this.projectCallback.accept(project, Boolean.valueOf(newlyHidden));
                    }
                }, ModalityState.nonModal());
                Method later = ReflectionHelper.find(3132462014559345298L, lookupKey);
                try {
                    later.invoke(application, laterArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
        }
        catch (Throwable ignored) {
            // No project available in time: nothing to notify.
        }
    }

    @Override
    @NotNull
    public Deferred<?> startAsync() {
        try {
            long lookupKey = 32996545704592L;
            long mapKey = lookupKey ^ 0x315908bd667L;
            boolean isTest = Flags.secondary();
            Deferred deferred = super.startAsync();
            Object[] firstArgs = ReflectionHelper.noArgs();
            Method first = ReflectionHelper.find(-5573573699544717383L, lookupKey);
            boolean result;
            try {
                result = (Boolean) first.invoke(this.projectFuture, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (!isTest) {
                if (!result) {
                    return deferred;
                }
                Object[] secondArgs = ReflectionHelper.noArgs();
                Method second = ReflectionHelper.find(-5573657884363786363L, lookupKey);
                try {
                    result = (Boolean) second.invoke(this.projectFuture, secondArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (result) {
                return deferred;
            }
            return Async.map(mapKey, GlobalScope.INSTANCE, deferred, value -> {
                long lambdaKey = 46323769267737L;
                boolean skip = Flags.secondary();
                if (skip) {
                    return value;
                }
                if (value instanceof LicensingFacade) {
                    try {
                        Object[] getArgs = ReflectionHelper.noArgs();
                        Method get = ReflectionHelper.find(-3013947936371076732L, lambdaKey);
                        Project project = (Project) get.invoke(this.projectFuture, getArgs);
                        Application application = ApplicationManager.getApplication();
                        Object[] laterArgs = ReflectionHelper.args((Runnable) () ->
                                this.licenseCallback.accept(project, (LicensingFacade) value), ModalityState.any());
                        Method later = ReflectionHelper.find(-3016928918428309557L, lambdaKey);
                        later.invoke(application, laterArgs);
                    }
                    catch (Throwable ignored) {
                        // The license is passed on only when the project can be reached.
                    }
                }
                return value;
            });
        }
        catch (Throwable t) {
            throw ProjectFeedbackTask.sneakyThrow(t);
        }
    }

    @Override
    protected void disposeItems() {
        try {
            long lookupKey = 87565481946086L;
            boolean isTest = Flags.primary();
            try {
                this.active = false;
                AccountStore.setCurrent(null);
                SmartList smartList = new SmartList();
                ItemRegistry current = this.registry;
                if (isTest) {
                    if (current != null) {
                        Object[] addArgs = ReflectionHelper.args(current);
                        Method add = ReflectionHelper.find(3144709897455174752L, lookupKey);
                        try {
                            add.invoke(smartList, addArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    Object[] addAllArgs = ReflectionHelper.args(this.pendingTasks);
                    Method addAll = ReflectionHelper.find(3150803419852548824L, lookupKey);
                    try {
                        addAll.invoke(smartList, addAllArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Iterator iterator = smartList.iterator();
                while (iterator.hasNext()) {
                    ItemRegistry entry = (ItemRegistry) iterator.next();
                    if (!isTest) {
                        return;
                    }
                    Iterator keys = entry.getKeys().iterator();
                    while (keys.hasNext()) {
                        ((DataKey) keys.next()).dispose();
                        if (!isTest) break;
                    }
                }
            }
            catch (Throwable t) {
                super.disposeItems();
                throw t;
            }
            super.disposeItems();
        }
        catch (Throwable t) {
            throw ProjectFeedbackTask.sneakyThrow(t);
        }
    }

    // Decodes an entry of the string table once and caches it.
    private static String decrypt(int offset, int index, int len) {
        int slot = (offset ^ len ^ 0xffffc1ec) & 0xffff;
        if (decodedCache[slot] == null) {
            char[] chars = strings[slot].toCharArray();
            int seed;
            switch (chars[0] & 0xff) {
                case 0: {
                    seed = 139;
                    break;
                }
                case 1: {
                    seed = 92;
                    break;
                }
                case 2: {
                    seed = 145;
                    break;
                }
                case 3: {
                    seed = 108;
                    break;
                }
                case 4: {
                    seed = 2;
                    break;
                }
                case 5: {
                    seed = 247;
                    break;
                }
                case 6: {
                    seed = 77;
                    break;
                }
                case 7: {
                    seed = 223;
                    break;
                }
                case 8: {
                    seed = 28;
                    break;
                }
                case 9: {
                    seed = 250;
                    break;
                }
                case 10: {
                    seed = 191;
                    break;
                }
                case 11: {
                    seed = 25;
                    break;
                }
                case 12: {
                    seed = 230;
                    break;
                }
                case 13: {
                    seed = 252;
                    break;
                }
                case 14: {
                    seed = 211;
                    break;
                }
                case 15: {
                    seed = 51;
                    break;
                }
                case 16: {
                    seed = 173;
                    break;
                }
                case 17: {
                    seed = 190;
                    break;
                }
                case 18: {
                    seed = 148;
                    break;
                }
                case 19: {
                    seed = 21;
                    break;
                }
                case 20: {
                    seed = 45;
                    break;
                }
                case 21: {
                    seed = 1;
                    break;
                }
                case 22: {
                    seed = 160;
                    break;
                }
                case 23: {
                    seed = 5;
                    break;
                }
                case 24: {
                    seed = 3;
                    break;
                }
                case 25: {
                    seed = 31;
                    break;
                }
                case 26: {
                    seed = 166;
                    break;
                }
                case 27: {
                    seed = 255;
                    break;
                }
                case 28: {
                    seed = 101;
                    break;
                }
                case 29: {
                    seed = 125;
                    break;
                }
                case 30: {
                    seed = 162;
                    break;
                }
                case 31: {
                    seed = 98;
                    break;
                }
                case 32: {
                    seed = 167;
                    break;
                }
                case 33: {
                    seed = 70;
                    break;
                }
                case 34: {
                    seed = 147;
                    break;
                }
                case 35: {
                    seed = 80;
                    break;
                }
                case 36: {
                    seed = 227;
                    break;
                }
                case 37: {
                    seed = 126;
                    break;
                }
                case 38: {
                    seed = 134;
                    break;
                }
                case 39: {
                    seed = 8;
                    break;
                }
                case 40: {
                    seed = 18;
                    break;
                }
                case 41: {
                    seed = 197;
                    break;
                }
                case 42: {
                    seed = 56;
                    break;
                }
                case 43: {
                    seed = 22;
                    break;
                }
                case 44: {
                    seed = 137;
                    break;
                }
                case 45: {
                    seed = 89;
                    break;
                }
                case 46: {
                    seed = 150;
                    break;
                }
                case 47: {
                    seed = 140;
                    break;
                }
                case 48: {
                    seed = 233;
                    break;
                }
                case 49: {
                    seed = 50;
                    break;
                }
                case 50: {
                    seed = 39;
                    break;
                }
                case 51: {
                    seed = 121;
                    break;
                }
                case 52: {
                    seed = 136;
                    break;
                }
                case 53: {
                    seed = 64;
                    break;
                }
                case 54: {
                    seed = 68;
                    break;
                }
                case 55: {
                    seed = 16;
                    break;
                }
                case 56: {
                    seed = 110;
                    break;
                }
                case 57: {
                    seed = 15;
                    break;
                }
                case 58: {
                    seed = 176;
                    break;
                }
                case 59: {
                    seed = 74;
                    break;
                }
                case 60: {
                    seed = 60;
                    break;
                }
                case 61: {
                    seed = 231;
                    break;
                }
                case 62: {
                    seed = 99;
                    break;
                }
                case 63: {
                    seed = 163;
                    break;
                }
                case 64: {
                    seed = 66;
                    break;
                }
                case 65: {
                    seed = 199;
                    break;
                }
                case 66: {
                    seed = 113;
                    break;
                }
                case 67: {
                    seed = 251;
                    break;
                }
                case 68: {
                    seed = 55;
                    break;
                }
                case 69: {
                    seed = 112;
                    break;
                }
                case 70: {
                    seed = 44;
                    break;
                }
                case 71: {
                    seed = 226;
                    break;
                }
                case 72: {
                    seed = 215;
                    break;
                }
                case 73: {
                    seed = 143;
                    break;
                }
                case 74: {
                    seed = 13;
                    break;
                }
                case 75: {
                    seed = 244;
                    break;
                }
                case 76: {
                    seed = 104;
                    break;
                }
                case 77: {
                    seed = 156;
                    break;
                }
                case 78: {
                    seed = 34;
                    break;
                }
                case 79: {
                    seed = 122;
                    break;
                }
                case 80: {
                    seed = 228;
                    break;
                }
                case 81: {
                    seed = 41;
                    break;
                }
                case 82: {
                    seed = 76;
                    break;
                }
                case 83: {
                    seed = 164;
                    break;
                }
                case 84: {
                    seed = 240;
                    break;
                }
                case 85: {
                    seed = 161;
                    break;
                }
                case 86: {
                    seed = 52;
                    break;
                }
                case 87: {
                    seed = 158;
                    break;
                }
                case 88: {
                    seed = 127;
                    break;
                }
                case 89: {
                    seed = 229;
                    break;
                }
                case 90: {
                    seed = 75;
                    break;
                }
                case 91: {
                    seed = 114;
                    break;
                }
                case 92: {
                    seed = 141;
                    break;
                }
                case 93: {
                    seed = 37;
                    break;
                }
                case 94: {
                    seed = 111;
                    break;
                }
                case 95: {
                    seed = 120;
                    break;
                }
                case 96: {
                    seed = 61;
                    break;
                }
                case 97: {
                    seed = 184;
                    break;
                }
                case 98: {
                    seed = 131;
                    break;
                }
                case 99: {
                    seed = 40;
                    break;
                }
                case 100: {
                    seed = 19;
                    break;
                }
                case 101: {
                    seed = 132;
                    break;
                }
                case 102: {
                    seed = 189;
                    break;
                }
                case 103: {
                    seed = 172;
                    break;
                }
                case 104: {
                    seed = 183;
                    break;
                }
                case 105: {
                    seed = 20;
                    break;
                }
                case 106: {
                    seed = 222;
                    break;
                }
                case 107: {
                    seed = 182;
                    break;
                }
                case 108: {
                    seed = 85;
                    break;
                }
                case 109: {
                    seed = 43;
                    break;
                }
                case 110: {
                    seed = 57;
                    break;
                }
                case 111: {
                    seed = 71;
                    break;
                }
                case 112: {
                    seed = 186;
                    break;
                }
                case 113: {
                    seed = 146;
                    break;
                }
                case 114: {
                    seed = 239;
                    break;
                }
                case 115: {
                    seed = 96;
                    break;
                }
                case 116: {
                    seed = 103;
                    break;
                }
                case 117: {
                    seed = 193;
                    break;
                }
                case 118: {
                    seed = 26;
                    break;
                }
                case 119: {
                    seed = 62;
                    break;
                }
                case 120: {
                    seed = 63;
                    break;
                }
                case 121: {
                    seed = 177;
                    break;
                }
                case 122: {
                    seed = 207;
                    break;
                }
                case 123: {
                    seed = 123;
                    break;
                }
                case 124: {
                    seed = 154;
                    break;
                }
                case 125: {
                    seed = 107;
                    break;
                }
                case 126: {
                    seed = 133;
                    break;
                }
                case 127: {
                    seed = 69;
                    break;
                }
                case 128: {
                    seed = 138;
                    break;
                }
                case 129: {
                    seed = 195;
                    break;
                }
                case 130: {
                    seed = 109;
                    break;
                }
                case 131: {
                    seed = 249;
                    break;
                }
                case 132: {
                    seed = 234;
                    break;
                }
                case 133: {
                    seed = 168;
                    break;
                }
                case 134: {
                    seed = 153;
                    break;
                }
                case 135: {
                    seed = 242;
                    break;
                }
                case 136: {
                    seed = 82;
                    break;
                }
                case 137: {
                    seed = 217;
                    break;
                }
                case 138: {
                    seed = 119;
                    break;
                }
                case 139: {
                    seed = 212;
                    break;
                }
                case 140: {
                    seed = 6;
                    break;
                }
                case 141: {
                    seed = 29;
                    break;
                }
                case 142: {
                    seed = 9;
                    break;
                }
                case 143: {
                    seed = 14;
                    break;
                }
                case 144: {
                    seed = 115;
                    break;
                }
                case 145: {
                    seed = 204;
                    break;
                }
                case 146: {
                    seed = 87;
                    break;
                }
                case 147: {
                    seed = 118;
                    break;
                }
                case 148: {
                    seed = 221;
                    break;
                }
                case 149: {
                    seed = 238;
                    break;
                }
                case 150: {
                    seed = 203;
                    break;
                }
                case 151: {
                    seed = 216;
                    break;
                }
                case 152: {
                    seed = 24;
                    break;
                }
                case 153: {
                    seed = 202;
                    break;
                }
                case 154: {
                    seed = 243;
                    break;
                }
                case 155: {
                    seed = 179;
                    break;
                }
                case 156: {
                    seed = 175;
                    break;
                }
                case 157: {
                    seed = 91;
                    break;
                }
                case 158: {
                    seed = 47;
                    break;
                }
                case 159: {
                    seed = 201;
                    break;
                }
                case 160: {
                    seed = 128;
                    break;
                }
                case 161: {
                    seed = 30;
                    break;
                }
                case 162: {
                    seed = 124;
                    break;
                }
                case 163: {
                    seed = 235;
                    break;
                }
                case 164: {
                    seed = 151;
                    break;
                }
                case 165: {
                    seed = 84;
                    break;
                }
                case 166: {
                    seed = 17;
                    break;
                }
                case 167: {
                    seed = 97;
                    break;
                }
                case 168: {
                    seed = 48;
                    break;
                }
                case 169: {
                    seed = 67;
                    break;
                }
                case 170: {
                    seed = 53;
                    break;
                }
                case 171: {
                    seed = 35;
                    break;
                }
                case 172: {
                    seed = 225;
                    break;
                }
                case 173: {
                    seed = 200;
                    break;
                }
                case 174: {
                    seed = 49;
                    break;
                }
                case 175: {
                    seed = 170;
                    break;
                }
                case 176: {
                    seed = 254;
                    break;
                }
                case 177: {
                    seed = 152;
                    break;
                }
                case 178: {
                    seed = 219;
                    break;
                }
                case 179: {
                    seed = 185;
                    break;
                }
                case 180: {
                    seed = 165;
                    break;
                }
                case 181: {
                    seed = 46;
                    break;
                }
                case 182: {
                    seed = 94;
                    break;
                }
                case 183: {
                    seed = 11;
                    break;
                }
                case 184: {
                    seed = 194;
                    break;
                }
                case 185: {
                    seed = 90;
                    break;
                }
                case 186: {
                    seed = 198;
                    break;
                }
                case 187: {
                    seed = 59;
                    break;
                }
                case 188: {
                    seed = 169;
                    break;
                }
                case 189: {
                    seed = 236;
                    break;
                }
                case 190: {
                    seed = 88;
                    break;
                }
                case 191: {
                    seed = 248;
                    break;
                }
                case 192: {
                    seed = 144;
                    break;
                }
                case 193: {
                    seed = 23;
                    break;
                }
                case 194: {
                    seed = 209;
                    break;
                }
                case 195: {
                    seed = 214;
                    break;
                }
                case 196: {
                    seed = 205;
                    break;
                }
                case 197: {
                    seed = 157;
                    break;
                }
                case 198: {
                    seed = 245;
                    break;
                }
                case 199: {
                    seed = 210;
                    break;
                }
                case 200: {
                    seed = 79;
                    break;
                }
                case 201: {
                    seed = 105;
                    break;
                }
                case 202: {
                    seed = 237;
                    break;
                }
                case 203: {
                    seed = 181;
                    break;
                }
                case 204: {
                    seed = 58;
                    break;
                }
                case 205: {
                    seed = 159;
                    break;
                }
                case 206: {
                    seed = 10;
                    break;
                }
                case 207: {
                    seed = 72;
                    break;
                }
                case 208: {
                    seed = 213;
                    break;
                }
                case 209: {
                    seed = 27;
                    break;
                }
                case 210: {
                    seed = 12;
                    break;
                }
                case 211: {
                    seed = 116;
                    break;
                }
                case 212: {
                    seed = 81;
                    break;
                }
                case 213: {
                    seed = 83;
                    break;
                }
                case 214: {
                    seed = 206;
                    break;
                }
                case 215: {
                    seed = 65;
                    break;
                }
                case 216: {
                    seed = 220;
                    break;
                }
                case 217: {
                    seed = 174;
                    break;
                }
                case 218: {
                    seed = 196;
                    break;
                }
                case 219: {
                    seed = 33;
                    break;
                }
                case 220: {
                    seed = 192;
                    break;
                }
                case 221: {
                    seed = 171;
                    break;
                }
                case 222: {
                    seed = 106;
                    break;
                }
                case 223: {
                    seed = 95;
                    break;
                }
                case 224: {
                    seed = 208;
                    break;
                }
                case 225: {
                    seed = 241;
                    break;
                }
                case 226: {
                    seed = 188;
                    break;
                }
                case 227: {
                    seed = 102;
                    break;
                }
                case 228: {
                    seed = 155;
                    break;
                }
                case 229: {
                    seed = 253;
                    break;
                }
                case 230: {
                    seed = 232;
                    break;
                }
                case 231: {
                    seed = 246;
                    break;
                }
                case 232: {
                    seed = 100;
                    break;
                }
                case 233: {
                    seed = 93;
                    break;
                }
                case 234: {
                    seed = 149;
                    break;
                }
                case 235: {
                    seed = 78;
                    break;
                }
                case 236: {
                    seed = 54;
                    break;
                }
                case 237: {
                    seed = 38;
                    break;
                }
                case 238: {
                    seed = 142;
                    break;
                }
                case 239: {
                    seed = 178;
                    break;
                }
                case 240: {
                    seed = 4;
                    break;
                }
                case 241: {
                    seed = 0;
                    break;
                }
                case 242: {
                    seed = 180;
                    break;
                }
                case 243: {
                    seed = 117;
                    break;
                }
                case 244: {
                    seed = 42;
                    break;
                }
                case 245: {
                    seed = 7;
                    break;
                }
                case 246: {
                    seed = 73;
                    break;
                }
                case 247: {
                    seed = 135;
                    break;
                }
                case 248: {
                    seed = 32;
                    break;
                }
                case 249: {
                    seed = 187;
                    break;
                }
                case 250: {
                    seed = 130;
                    break;
                }
                case 251: {
                    seed = 224;
                    break;
                }
                case 252: {
                    seed = 36;
                    break;
                }
                case 253: {
                    seed = 218;
                    break;
                }
                case 254: {
                    seed = 86;
                    break;
                }
                default: {
                    seed = 129;
                }
            }
            int mixed = index ^ len;
            int evenKey = (mixed & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char)(chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char)(chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            decodedCache[slot] = new String(chars).intern();
        }
        return decodedCache[slot];
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
