/*
 * Part of the song server's stand-in: the private half of the protocol's key pair (the public half
 * is in EncodeUtils). The server encrypts each body with it.
 */
package songserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public final class ServerKey {
    private static final String PRIVATE_KEY = "MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQDaxXkXydrQLqLNEjKPNUS/f+rZm9W5d6yIw33yuKcPaFVv1RxaQ4BdkxAYEzq8tNOFVNfq91a8nMraeid8d/uN7EvvR82xqXw4xgutgajGUIyQfz+qPlowhM47tr5vXvwwfwVYq4HCOiEF0CGivb61miOHZpMHL8icAOicYqgLntpx5HPtTvYhjdSyDLLkbOhDfgDipHQ6jV4irUI8WdCDJxvHr8JMExr9Oj8vSiQ2QrFh5CBFx1naCiSV8xyshgEGc0IlHibKdIsCFKUC3qO3ybNsIbD7I6Ma0Mk4MnUpUrO/eCcHWDG9p03CNVF7tc8jUFQ7SzT9KuDGgG03fbrtAgMBAAECggEAEbFlTvl1/x66b2vgl2jnN7acc39xLEgDtebblYj+B9a4DCyX16v8YnT9mPjbJ/5W2gJn2PqqcuQaWsuEzIH2n/6DkKVFuy/aGkxYDu78y5chmyETcM0Mpb5j4Hvx0FeF/VUUhVyPiLoDSDFSOxNt7El8RJvU2cCxUH6ZUWaAMTpAD4wnfrloPP1PuKbsHtvSPQkoPSxxdKlaXhpeUuvf+U2Uof7zHVMtOil+mZcfV5h9ASONXEqRBuN9sP+QdQfKTE/8zP8YPs7KP1FYqnrMsuVZD2DCSp8W0abYifCH3Qeh8jBejMIlYi1mYAy6/HRp89DktTFCaSLrJFPWvo01MQKBgQD+KK5efVTv+kNNus06tPc7LtLdlw9aDbaaeYML5K9rDripZr02SZNay94j0nwLFgyV/g0h+bNi20KSJLkkKQdWlRoXpe9XlAnIstX8w+m27Z0wKG4oJOI3QeVSxoJZKLCwOJ3Uq4NSczEhMZ2c/d1urVK3u78Nm7RUAgMljN++3QKBgQDcWysX8VoU6fwEoY63SY5sye4OR/BoCogCqF5eB910POukeUlWAnX3smTAfqoYE6x48LDZSHibGGbS9YG403eMxQ/Xe42ofjmJ/8NipHvzMSuoVegsQ7I3P9/fpqg75sTEOgd1TzQsLigMA2hhu7vib6WPW0nC03JDDOpiopDDUQKBgAEHFxVoulQyFd2VmMjY/HrvyIh+2OALWCatwRrmNNNg/twofzFeAMuIMYDBlCDTWP+uRE1T3ibTLiS7I0iDJfVyquVXlW0sOxHlrznTbPmBYnZUY4WkCIoiqRO5m8NSh8xenjzC6MgHkTZKJhIBcMjGyKPXjYE3lPYV//9B35G9AoGBAJx4ADmYH6cKHvIK5hQwHvoQyQFLA+Jc2AdLFvceDpojSBAaL4DrbmjcO76UMqO2FJosDue7FijLQvg5bEuZnSJQK9eO3B/wwVrESjEZKwqct6tolNwZlcq1iHp/FKa0TrQnoHQkMZ/NhpJBOTVs4RUAwkbxQ4ccLd5+pVA0ryaBAoGAXgqR81h4yqQ3HO5FN/E6qkzTlBu9ioVBj+sLfvFJzgsg1ftx2x45EDRD4eJok81hxhC36mERMf3lrHAOWpasDjNay6NTzF2aaCGJMdPUC2GE2i91I17niF7GJ/PcBQRD2eFZxhL6OUXPtYxd27rOtsss9IeU2PlRLgM8y9TQzR4=";

    /** Base64 of the text encrypted with the private key, 245 bytes a block. */
    public static String encryptByPrivate(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY))));
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < plain.length; i += 245) {
            out.write(cipher.doFinal(plain, i, Math.min(245, plain.length - i)));
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
