// Stand-in for the remote API (test class path only): the media files it hands out, drawn or
// generated on request: solid-colour PNG images and small video files.
package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.imageio.ImageIO;

final class StubMedia {
    static final int MAX_SIDE = 2048;
    private static final Map<String, byte[]> CACHE = new LinkedHashMap<>(16, 0.75f, true) {
        @Override protected boolean removeEldestEntry(Map.Entry<String, byte[]> e) { return size() > 32; }
    };

    private StubMedia() { }

    /** The colour of an image, derived from its name alone. */
    static Color colour(String name) {
        float hue = (name.hashCode() & 0xffff) / 65536f;
        return Color.getHSBColor(hue, 0.45f, 0.85f);
    }

    /** A w x h PNG of one colour (sides clamped to 1..MAX_SIDE). */
    static byte[] png(String name, int w, int h) throws IOException {
        w = Math.max(1, Math.min(MAX_SIDE, w));
        h = Math.max(1, Math.min(MAX_SIDE, h));
        String key = name + "@" + w + "x" + h;
        synchronized (CACHE) {
            byte[] hit = CACHE.get(key);
            if (hit != null) return hit;
        }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int[] row = new int[w];
        java.util.Arrays.fill(row, colour(name).getRGB());
        for (int y = 0; y < h; y++) img.setRGB(0, y, w, 1, row, 0, w);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        byte[] bytes = out.toByteArray();
        synchronized (CACHE) { CACHE.put(key, bytes); }
        return bytes;
    }

    /** A small MP4-shaped file: ftyp, moov with a movie header (1 s), and an mdat of name-derived bytes. */
    static byte[] mp4(String name) {
        // The block holds a movie header but no track, so unlike a real video file it carries no
        // playable stream.
        ByteBuffer b = ByteBuffer.allocate(24 + 116 + 8 + 1024);
        b.putInt(24).put(ascii("ftyp")).put(ascii("isom")).putInt(0x200).put(ascii("isom")).put(ascii("mp41"));
        b.putInt(116).put(ascii("moov")).putInt(108).put(ascii("mvhd"));
        b.putInt(0).putInt(0).putInt(0).putInt(1000).putInt(1000); // version/flags, times, timescale, duration
        b.putInt(0x00010000).putShort((short) 0x0100).put(new byte[10]);
        int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
        for (int m : matrix) b.putInt(m);
        b.put(new byte[24]).putInt(2); // pre-defined, next track id
        b.putInt(8 + 1024).put(ascii("mdat"));
        int seed = name.hashCode();
        for (int i = 0; i < 1024; i++) { seed = seed * 1103515245 + 12345; b.put((byte) (seed >>> 24)); }
        return b.array();
    }

    private static byte[] ascii(String s) { return s.getBytes(StandardCharsets.US_ASCII); }
}
