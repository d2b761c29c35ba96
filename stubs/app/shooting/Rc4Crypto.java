/*
 * Stand-in for the ad SDK's RC4 helper that decodes its online config: plain RC4.
 */
package app.shooting;

class Rc4Crypto {
	static String decry_RC4(byte[] data, String key) {
		int[] s = new int[256];
		byte[] k = key.getBytes();
		for (int i = 0; i < 256; i++) {
			s[i] = i;
		}
		for (int i = 0, j = 0; i < 256; i++) {
			j = (j + s[i] + (k[i % k.length] & 0xff)) & 0xff;
			int t = s[i]; s[i] = s[j]; s[j] = t;
		}
		byte[] out = new byte[data.length];
		for (int n = 0, i = 0, j = 0; n < data.length; n++) {
			i = (i + 1) & 0xff;
			j = (j + s[i]) & 0xff;
			int t = s[i]; s[i] = s[j]; s[j] = t;
			out[n] = (byte) (data[n] ^ s[(s[i] + s[j]) & 0xff]);
		}
		return new String(out);
	}
}
