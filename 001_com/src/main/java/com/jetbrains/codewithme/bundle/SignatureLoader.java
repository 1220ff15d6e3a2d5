/*
 * Builds a KeyRecord from a key type, a 56-bit id and two strings. The type and id are packed into
 * one long, which selects a static method and a static field found by reflection: the method
 * yields the key bytes and the field holds the PublicKey. The packed value is also xored with two
 * constants: one result is passed to the method, the other is split into the type and id stored in
 * the SignatureKeyInfo. Every Exception raised along the way is wrapped in BundleSource, while
 * other throwables pass through unchanged.
 */
package com.jetbrains.codewithme.bundle;

import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.security.signature.SessionException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.PublicKey;

public class SignatureLoader extends SessionException {
    private static final String keyName;

    static {
        char[] chars = "".toCharArray();
        int index = 0;
        // each char is xored with 8 and a key picked by its position
        do {
            int key;
            switch (index % 7) {
                case 0:
                    key = 37;
                    break;
                case 1:
                    key = 126;
                    break;
                case 2:
                    key = 29;
                    break;
                case 3:
                    key = 57;
                    break;
                case 4:
                    key = 115;
                    break;
                case 5:
                    key = 91;
                    break;
                default:
                    key = 100;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (8 ^ key));
            index++;
        } while (index < chars.length);
        // intern makes every SignatureKeyInfo built here share one pooled instance of the decoded
        // name.
        keyName = new String(chars).intern();
    }

    @Override
    public KeyRecord create(byte keyType, long keyId, String keyStr, String ivStr) throws BundleSource {
        try {
            // The shift pair clears the id's top 8 bits and the type fills them, e.g. type 1 with
            // id 0xFF00000000000005 gives 0x0100000000000005; a negative type is sign-extended
            // first, but the shift by 56 keeps only its low byte.
            long longId = (long) keyType << 56 | keyId << 8 >>> 8;
            long key1 = longId ^ 0x3e351daf7c3cL;
            long key2 = longId ^ 0x3d599d5cab18L;
            // The second xored value is split back into the same layout, its top byte as the type
            // and its low 56 bits as the id.
            byte keyType2 = (byte) (key2 >>> 56);
            long keyId2 = key2 << 8 >>> 8;
            try {
                Object[] keyParams = ReflectionHelper.packArgs(key1, keyStr);
                Method decrypt = ReflectionHelper.findMethod(8060322372220386889L, longId);
                byte[] data;
                try {
                    // The null target means a static method, and unwrapping
                    // InvocationTargetException lets the method's own exception reach the wrapping
                    // catch below.
                    data = (byte[]) decrypt.invoke(null, keyParams);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                return new KeyRecord<>(data, new SignatureKeyInfo(keyName, keyType2, keyId2, (PublicKey) ReflectionHelper.findField(8060580801196374288L, longId).get(null)));
            } catch (Exception e) {
                // This also catches the ClassCastException thrown if the method result or the
                // field value has an unexpected type.
                throw new BundleSource(e);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // rethrows any throwable unchanged, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
