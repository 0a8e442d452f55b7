package es.dalbevik.unicajamovil.common.util;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Clase de utilidades para el tratamiento de cifrado y descifrado DES.
 *
 */
public final class DesUtils
{
    /**
     * Cifra una cadena, tomada en el alfabeto {@code ISO-8859-1}, utilizando la semilla indicada y el algoritmo DES.
     *
     * @param plainText Texto plano.
     * @param seed Semilla utilizada para generar la clave del algoritmo.
     * @return Cadena cifrada en hexadecimal y en mayúsculas. En caso de error, devuelve {@code null}.
     */
    public static String encryptDes (final String plainText, final String seed)
    {
        String result = null;

        try
        {
            int length = ((int) Math.max(plainText.length() - 1, 0) / 8) * 8 + 8;

            byte[] bytes = plainText.getBytes ("ISO-8859-1");
            bytes = Arrays.copyOf (bytes, length);

            Cipher ecipher = createDesCipher ("DES", Cipher.ENCRYPT_MODE, seed);

            byte[] enc = new byte [length * 2];
            ecipher.doFinal (enc, ecipher.update (bytes, 0, bytes.length, enc, 0));

            StringBuilder builder = new StringBuilder ();
            for (byte b : enc)
                builder.append (String.format ("%02x", b & 0xff));

            result = builder.toString ().substring (0, length * 2).toUpperCase ();
        }
        catch (Exception e)
        {
            /* Ante cualquier error se retorna {@code null}. */
        }

        return result;
    }

    /**
     * Obtiene el cifrador del algoritmo.
     *
     * @param algorithm Algoritmo.
     * @param mode Modo.
     * @param secret Secreto.
     *
     * @return Elemento cifrador.
     */
    private static Cipher createDesCipher (final String algorithm, final int mode, final String secret)
    {
        Cipher dcipher = null;

        try
        {
            SecretKeySpec key = new SecretKeySpec (secret.getBytes (), algorithm);
            dcipher = Cipher.getInstance ("DES/CBC/NoPadding");
            dcipher.init (mode, key, new IvParameterSpec ("00000000".getBytes ()));
        }
        catch (Exception e)
        {
            /* Ante cualquier error se retorna el cifrador nulo. */
        }

        return dcipher;
    }
}
