/*
 * Wraps a credential-producing Outcome as a task that can be started with input text, cancelled,
 * and described for display. start hands the text to source.prepare and submits the result,
 * keeping the returned Future so that a later start or cancel can act on it reflectively before
 * replacing it or finishing the task. Completion flows through runTask, which notifies state and
 * result listeners and, once the Failure is no longer pending, marks the task done and fires
 * onFinished. SessionState switches several branches: when disabled, runTask skips result
 * notification and getDescription takes a different message path. User-visible text comes from
 * IdeBundle, with keys taken from a cached string table.
 */
package com.login.ui;

import com.i.I.I.dialogs.Credentials;
import com.json.binding.Failure;
import com.json.binding.ReflectionHelper;
import com.json.binding.TaskException;
import com.json.binding.Outcome;
import com.intellij.ide.IdeBundle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Future;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds at most one Future at a time: each start replaces it and cancel acts on it, so
 * cancellation always targets the latest successful submission.
 */
public class CancellableTask extends AbstractTask
{

	/**
	 * Supplies the title, the validity and the prepared work; getMessage and isValid simply
	 * delegate to it.
	 */
	@NotNull
	private final Outcome<Credentials> source;
	/**
	 * Fixed at construction; it only selects which bundle key getDescription formats the title
	 * with.
	 */
	private final boolean cancellable;
	/**
	 * Fallback text used by getDescription when the source has no title; when it is also null, a
	 * key from the string table is looked up instead.
	 */
	@Nullable
	private final String defaultMessage;
	/**
	 * Set to true only by runTask once the result is no longer pending and never reset, so
	 * isFinished stays true even if start is called again afterwards.
	 */
	private boolean done;
	/**
	 * Null until the first successful submit; if prepare throws TaskException, the previous value
	 * is kept.
	 */
	private Future<?> future;
	/**
	 * Filled once by the static initializer with 18 entries; DecodeString reads it by slot.
	 */
	private static final String[] encodedStrings;
	/**
	 * Lazily filled cache, one slot per encodedStrings entry.
	 */
	private static final String[] decodedStrings;

	// Unpacks the encoded string table: each chunk is prefixed by its length and xored with a per-pass key.
	static {
		String[] strings = new String[18];
		int count = 0;
		String data = "";
		int dataLength = ""
				.length();
		char chunkLength = '$';
		int position = -1;
		int key = 14;
		boolean secondPass = false;
		while (true) {
			position++;
			// Position starts at -1 and is incremented before reading, so each chunk begins just
			// after the length character that precedes it.
			char[] chunk = data.substring(position, position + chunkLength).toCharArray();
			int i = 0;
			do {
				int mask;
				// The mask repeats every 7 characters and is combined with the per-pass key before
				// each xor.
				switch (i % 7) {
					case 0: mask = 52;break;
					case 1: mask = 54;break;
					case 2: mask = 81;break;
					case 3: mask = 79;break;
					case 4: mask = 95;break;
					case 5: mask = 94;break;
					default: mask = 20;break;
				}
				chunk[i] = (char) (chunk[i] ^ (key ^ mask));
				i++;
			} while (i < chunk.length);
			strings[count++] = new String(chunk).intern();
			// Once a chunk is consumed, the next character gives the following chunk's length;
			// when the data runs out, the second pass starts or the loop ends.
			if ((position += chunkLength) < dataLength) {
				chunkLength = data.charAt(position);
				continue;
			}
			if (secondPass) {
				break;
			}
			// Both passes append to the same array in order, so the entries of the second pass
			// come after those of the first.
			secondPass = true;
			data = "";
			dataLength = ""
					.length();
			chunkLength = '\u0011';
			position = -1;
			key = 98;
		}
		encodedStrings = strings;
		decodedStrings = new String[18];
	}

	/**
	 * No checks are made here; the non-null requirement on source rests only on the annotation.
	 */
	public CancellableTask(TaskOwner owner, @NotNull Outcome<Credentials> source, boolean cancellable, @Nullable String defaultMessage) {
		super(owner);
		this.source = source;
		this.cancellable = cancellable;
		this.defaultMessage = defaultMessage;
	}

	@Nullable
	public String getMessage() {
		return source.getTitle();
	}

	@Override
	protected void execute(@NotNull Failure<Credentials> result) {
		runTask(result, false);
	}

	/**
	 * The order matters: state listeners get the initial state only when the result is not
	 * pending, then result listeners see the result, and pending is read again afterwards so the
	 * state after onResult decides whether the task finishes. When the session is disabled, no
	 * listener sees the result and only the first pending check counts.
	 */
	private void runTask(@NotNull Failure<Credentials> result, boolean fromCancel) {
		boolean flag = SessionState.isDisabled();
		boolean pending = result.isPending();
		if (!flag) {
			if (!pending) {
				stateListeners.forEach(it -> it.onStateChanged(ProgressState.initial()));
			}
			listeners.forEach(it -> it.onResult(result, 0x6e0fa1230ccbL));
			pending = result.isPending();
		}
		if (pending) {
			return;
		}
		// Marked done before onFinished fires, so a listener that queries isFinished during the
		// callback already sees true.
		done = true;
		listeners.forEach(it -> it.onFinished(0xa3791b5abbeL, fromCancel));
	}

	@Nls
	@NotNull
	public String getDescription(byte high, long seed) {
		final long key = ((long)high << 56) | (seed << 8) >>> 8;
		boolean flag = SessionState.isDisabled();
		String message = getMessage();
		String description;
		// Enabled with a title: the title is formatted with one of two keys, chosen by
		// isCancellable.
		if (!flag && message != null) {
			if (isCancellable()) {
				description = IdeBundle.message(DecodeString(-39227923, 39254959, (int)key), message);
			} else {
				description = IdeBundle.message(DecodeString(-39227924, -39237744, (int)key), message);
			}
		} else {
			// When enabled, a non-null defaultMessage is shown as is; when it is null, the text
			// comes from a table key. When disabled, the title itself is used as the bundle key,
			// even if it is null.
			String bundleKey = flag ? message : defaultMessage;
			String shown;
			if (!flag && bundleKey != null) {
				shown = defaultMessage;
			} else {
				if (!flag) {
					bundleKey = DecodeString(-39227927, 39241664, (int)key);
				}
				shown = IdeBundle.message(bundleKey);
			}
			description = IdeBundle.message(DecodeString(-39227928, 39254460, (int)key), shown, DecodeString(-39227925, 39237323, (int)key), DecodeString(-39227926, 39252298, (int)key));
			// In the disabled case the shared format result is replaced by the title-based format
			// assigned below.
			if (flag) {
				if (isCancellable()) {
					description = IdeBundle.message(DecodeString(-39227923, 39254959, (int)key), message);
				}
				description = IdeBundle.message(DecodeString(-39227924, -39237744, (int)key), message);
			}
		}
		return description;
	}

	public boolean isValid() {
		return source.isValid();
	}

	/**
	 * The submit key is seed xored with a constant, while the raw seed goes to the reflective
	 * method lookups. The previous Future is handled only while the session is enabled.
	 */
	public void start(@NotNull String text, long seed) {
		try {
			final long key = seed ^ 0x27c49ed145eeL;
			boolean enabled = SessionState.isEnabled();
			if (enabled && future != null) {
				// reflective check on the previous future, followed by a second call with argument true
				Object[] queryArgs = ReflectionHelper.noArgs();
				Method query = ReflectionHelper.resolve(-3686591138723456567L, seed);
				boolean completed;
				try {
					// The InvocationTargetException is unwrapped so callers see the invoked
					// method's own exception rather than the reflection wrapper.
					completed = (Boolean) query.invoke(future, queryArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				if (!completed) {
					Object[] stopArgs = ReflectionHelper.args(true);
					Method stop = ReflectionHelper.resolve(-3686705888291068171L, seed);
					try {
						stop.invoke(future, stopArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
			}
			try {
				// A TaskException from prepare is reported at once through execute as a failure,
				// and future keeps its old value in that case.
				future = submit(key, source.prepare(text));
			} catch (TaskException exception) {
				execute(Failure.of(exception));
			}
		} catch (Throwable thrown) {
			// Any other throwable, including exceptions unwrapped from the reflective calls,
			// leaves unchanged and without a checked declaration.
			throw sneakyThrow(thrown);
		}
	}

	public boolean isCancellable() {
		return cancellable;
	}

	@Override
	public boolean isFinished(byte high, long seed) {
		return done;
	}

	@Override
	public void cancel(long seed) {
		try {
			boolean flag = SessionState.isDisabled();
			if (!flag && future != null) {
				// reflective check on the running future, followed by a second call with argument true
				Object[] queryArgs = ReflectionHelper.noArgs();
				Method query = ReflectionHelper.resolve(-5897883317551203527L, seed);
				boolean completed;
				try {
					completed = (Boolean) query.invoke(future, queryArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				if (!completed) {
					Object[] stopArgs = ReflectionHelper.args(true);
					Method stop = ReflectionHelper.resolve(-5897980217763265531L, seed);
					try {
						stop.invoke(future, stopArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
			}
			// Runs even when there is no Future, so cancelling an unstarted task still goes
			// through runTask with an empty failure and fromCancel true.
			runTask(Failure.none(), true);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	void fireEvent(long seed) {
		listeners.forEach(it -> it.onTaskEvent(this, 0x2ff516c0e50aL));
	}

	// Decodes and caches an entry of the string table; the slot and the xor keys are derived from the arguments.
	private static String DecodeString(int index, int mix, int seed) {
		// Only the low 16 bits of index, seed and the constant survive, and the result must land
		// in 0 to 17 or the array access throws.
		int slot = (index ^ seed ^ 0xffffc8c8) & 0xffff;
		if (decodedStrings[slot] == null) {
			char[] chars = encodedStrings[slot].toCharArray();
			int field;
			// The low byte of the first encoded character picks a substitution byte, which is
			// subtracted from both key bytes below.
			switch (chars[0] & 255) {
				case 0: field = 106;break;
				case 1: field = 207;break;
				case 2: field = 16;break;
				case 3: field = 164;break;
				case 4: field = 23;break;
				case 5: field = 7;break;
				case 6: field = 91;break;
				case 7: field = 175;break;
				case 8: field = 134;break;
				case 9: field = 152;break;
				case 10: field = 121;break;
				case 11: field = 50;break;
				case 12: field = 154;break;
				case 13: field = 225;break;
				case 14: field = 11;break;
				case 15: field = 48;break;
				case 16: field = 56;break;
				case 17: field = 255;break;
				case 18: field = 3;break;
				case 19: field = 235;break;
				case 20: field = 2;break;
				case 21: field = 94;break;
				case 22: field = 211;break;
				case 23: field = 12;break;
				case 24: field = 199;break;
				case 25: field = 157;break;
				case 26: field = 244;break;
				case 27: field = 26;break;
				case 28: field = 179;break;
				case 29: field = 28;break;
				case 30: field = 243;break;
				case 31: field = 19;break;
				case 32: field = 159;break;
				case 33: field = 187;break;
				case 34: field = 171;break;
				case 35: field = 87;break;
				case 36: field = 89;break;
				case 37: field = 200;break;
				case 38: field = 186;break;
				case 39: field = 41;break;
				case 40: field = 133;break;
				case 41: field = 18;break;
				case 42: field = 29;break;
				case 43: field = 177;break;
				case 44: field = 174;break;
				case 45: field = 90;break;
				case 46: field = 53;break;
				case 47: field = 224;break;
				case 48: field = 247;break;
				case 49: field = 49;break;
				case 50: field = 55;break;
				case 51: field = 117;break;
				case 52: field = 245;break;
				case 53: field = 167;break;
				case 54: field = 232;break;
				case 55: field = 239;break;
				case 56: field = 193;break;
				case 57: field = 220;break;
				case 58: field = 27;break;
				case 59: field = 69;break;
				case 60: field = 17;break;
				case 61: field = 22;break;
				case 62: field = 242;break;
				case 63: field = 214;break;
				case 64: field = 109;break;
				case 65: field = 163;break;
				case 66: field = 36;break;
				case 67: field = 132;break;
				case 68: field = 147;break;
				case 69: field = 71;break;
				case 70: field = 15;break;
				case 71: field = 237;break;
				case 72: field = 125;break;
				case 73: field = 205;break;
				case 74: field = 145;break;
				case 75: field = 25;break;
				case 76: field = 68;break;
				case 77: field = 74;break;
				case 78: field = 76;break;
				case 79: field = 24;break;
				case 80: field = 51;break;
				case 81: field = 249;break;
				case 82: field = 83;break;
				case 83: field = 20;break;
				case 84: field = 146;break;
				case 85: field = 35;break;
				case 86: field = 161;break;
				case 87: field = 192;break;
				case 88: field = 233;break;
				case 89: field = 112;break;
				case 90: field = 140;break;
				case 91: field = 230;break;
				case 92: field = 240;break;
				case 93: field = 165;break;
				case 94: field = 38;break;
				case 95: field = 61;break;
				case 96: field = 96;break;
				case 97: field = 129;break;
				case 98: field = 172;break;
				case 99: field = 248;break;
				case 100: field = 204;break;
				case 101: field = 120;break;
				case 102: field = 168;break;
				case 103: field = 141;break;
				case 104: field = 190;break;
				case 105: field = 202;break;
				case 106: field = 59;break;
				case 107: field = 73;break;
				case 108: field = 65;break;
				case 109: field = 209;break;
				case 110: field = 213;break;
				case 111: field = 75;break;
				case 112: field = 185;break;
				case 113: field = 148;break;
				case 114: field = 44;break;
				case 115: field = 80;break;
				case 116: field = 222;break;
				case 117: field = 78;break;
				case 118: field = 114;break;
				case 119: field = 201;break;
				case 120: field = 102;break;
				case 121: field = 100;break;
				case 122: field = 250;break;
				case 123: field = 52;break;
				case 124: field = 67;break;
				case 125: field = 105;break;
				case 126: field = 130;break;
				case 127: field = 21;break;
				case 128: field = 8;break;
				case 129: field = 150;break;
				case 130: field = 115;break;
				case 131: field = 86;break;
				case 132: field = 97;break;
				case 133: field = 126;break;
				case 134: field = 252;break;
				case 135: field = 70;break;
				case 136: field = 149;break;
				case 137: field = 127;break;
				case 138: field = 208;break;
				case 139: field = 195;break;
				case 140: field = 191;break;
				case 141: field = 217;break;
				case 142: field = 6;break;
				case 143: field = 40;break;
				case 144: field = 103;break;
				case 145: field = 99;break;
				case 146: field = 142;break;
				case 147: field = 43;break;
				case 148: field = 189;break;
				case 149: field = 253;break;
				case 150: field = 194;break;
				case 151: field = 238;break;
				case 152: field = 131;break;
				case 153: field = 229;break;
				case 154: field = 32;break;
				case 155: field = 60;break;
				case 156: field = 10;break;
				case 157: field = 104;break;
				case 158: field = 57;break;
				case 159: field = 66;break;
				case 160: field = 188;break;
				case 161: field = 180;break;
				case 162: field = 113;break;
				case 163: field = 246;break;
				case 164: field = 14;break;
				case 165: field = 37;break;
				case 166: field = 101;break;
				case 167: field = 210;break;
				case 168: field = 5;break;
				case 169: field = 81;break;
				case 170: field = 31;break;
				case 171: field = 77;break;
				case 172: field = 139;break;
				case 173: field = 116;break;
				case 174: field = 30;break;
				case 175: field = 218;break;
				case 176: field = 39;break;
				case 177: field = 93;break;
				case 178: field = 178;break;
				case 179: field = 228;break;
				case 180: field = 160;break;
				case 181: field = 203;break;
				case 182: field = 88;break;
				case 183: field = 169;break;
				case 184: field = 108;break;
				case 185: field = 42;break;
				case 186: field = 136;break;
				case 187: field = 158;break;
				case 188: field = 231;break;
				case 189: field = 13;break;
				case 190: field = 98;break;
				case 191: field = 151;break;
				case 192: field = 34;break;
				case 193: field = 135;break;
				case 194: field = 72;break;
				case 195: field = 181;break;
				case 196: field = 226;break;
				case 197: field = 45;break;
				case 198: field = 1;break;
				case 199: field = 251;break;
				case 200: field = 128;break;
				case 201: field = 215;break;
				case 202: field = 123;break;
				case 203: field = 137;break;
				case 204: field = 79;break;
				case 205: field = 182;break;
				case 206: field = 107;break;
				case 207: field = 62;break;
				case 208: field = 64;break;
				case 209: field = 170;break;
				case 210: field = 143;break;
				case 211: field = 173;break;
				case 212: field = 221;break;
				case 213: field = 54;break;
				case 214: field = 153;break;
				case 215: field = 92;break;
				case 216: field = 82;break;
				case 217: field = 63;break;
				case 218: field = 58;break;
				case 219: field = 110;break;
				case 220: field = 176;break;
				case 221: field = 33;break;
				case 222: field = 0;break;
				case 223: field = 254;break;
				case 224: field = 223;break;
				case 225: field = 219;break;
				case 226: field = 197;break;
				case 227: field = 227;break;
				case 228: field = 84;break;
				case 229: field = 196;break;
				case 230: field = 234;break;
				case 231: field = 95;break;
				case 232: field = 4;break;
				case 233: field = 206;break;
				case 234: field = 85;break;
				case 235: field = 184;break;
				case 236: field = 198;break;
				case 237: field = 122;break;
				case 238: field = 216;break;
				case 239: field = 111;break;
				case 240: field = 118;break;
				case 241: field = 212;break;
				case 242: field = 162;break;
				case 243: field = 156;break;
				case 244: field = 138;break;
				case 245: field = 124;break;
				case 246: field = 119;break;
				case 247: field = 183;break;
				case 248: field = 47;break;
				case 249: field = 166;break;
				case 250: field = 144;break;
				case 251: field = 236;break;
				case 252: field = 155;break;
				case 253: field = 9;break;
				case 254: field = 241;break;
				default: field = 46;break;
			}
			// The low byte of mix xor seed seeds the key for even positions and the next byte the
			// key for odd positions, each reduced by field and wrapped into 0 to 255. For example,
			// a low byte of 5 with field 7 gives -2, then 254.
			int rev = (mix ^ seed);
			int left = (rev & 255) - field;
			if (left < 0) {
				left += 256;
			}
			int right = ((rev & 65535) >>> 8) - field;
			if (right < 0) {
				right += 256;
			}
			// Even and odd positions keep separate running keys; each key is rotated right by 3
			// within 8 bits and mixed with the character just produced, so every output depends on
			// all earlier ones of the same parity.
			for (int i = 0; i < chars.length; i++) {
				if ((i % 2) == 0) {
					chars[i] = (char) (chars[i] ^ left);
					left = ((left >>> 3 | left << 5) ^ chars[i]) & 255;
				} else {
					chars[i] = (char) (chars[i] ^ right);
					right = ((right >>> 3 | right << 5) ^ chars[i]) & 255;
				}
			}
			// Once cached, a slot returns the same string on later calls, whatever mix and seed
			// are passed.
			decodedStrings[slot] = new String(chars).intern();
		}
		return decodedStrings[slot];
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked, so no check runs; the declared RuntimeException return type
		// lets callers write throw sneakyThrow(...) so the compiler treats the call as an exit.
		throw (T) thrown;
	}
}
