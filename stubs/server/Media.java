/*
 * Stand-in replacement for the app's backend (the real one cannot be had): the files it serves,
 * made by the server itself from the seed data: PNG images, WAV tones, chapter ZIPs, EPUBs, HTML pages.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Media {
    static final int RATE = 8000;

    private Media() {
    }

    /** A PNG of w x h: a solid colour picked from the name, with a darker frame. */
    static byte[] png(String name, int w, int h) {
        // Every picture is a flat colour, not real artwork. The hue is 0–359, taken from the
        // name's hash with floorMod, so a negative hash still lands in range. The same name always
        // gives the same colour.
        int hue = Math.floorMod(name.hashCode(), 360);
        int[] fill = hsv(hue, 0.45, 0.85), frame = hsv(hue, 0.6, 0.5);
        int border = Math.max(2, Math.min(w, h) / 16);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                boolean edge = x < border || y < border || x >= w - border || y >= h - border;
                int[] c = edge ? frame : fill;
                raw.write(c[0]);
                raw.write(c[1]);
                raw.write(c[2]);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        ByteBuffer ihdr = ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
        chunk(out, "IHDR", ihdr.array());
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z, new Deflater(9))) {
            raw.writeTo(d);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static int[] hsv(int h, double s, double v) {
        double c = v * s, x = c * (1 - Math.abs((h / 60.0) % 2 - 1)), m = v - c;
        double[] rgb = h < 60 ? new double[]{c, x, 0} : h < 120 ? new double[]{x, c, 0} : h < 180 ? new double[]{0, c, x}
                : h < 240 ? new double[]{0, x, c} : h < 300 ? new double[]{x, 0, c} : new double[]{c, 0, x};
        return new int[]{(int) ((rgb[0] + m) * 255), (int) ((rgb[1] + m) * 255), (int) ((rgb[2] + m) * 255)};
    }

    /** Byte size of the WAV that wav() makes for this many seconds. */
    static int wavSize(int seconds) {
        return 44 + seconds * RATE * 2;
    }

    /** A mono 16-bit 8 kHz PCM WAV: a sine tone of the given pitch, faded in and out. */
    static byte[] wav(int seconds, double hz) {
        int samples = seconds * RATE;
        ByteBuffer b = ByteBuffer.allocate(wavSize(seconds)).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        int fade = RATE / 20;
        for (int i = 0; i < samples; i++) {
            double env = Math.min(1, Math.min(i, samples - 1 - i) / (double) fade);
            b.putShort((short) (Math.sin(2 * Math.PI * hz * i / RATE) * 8000 * env));
        }
        return b.array();
    }

    /** One page of a book as XHTML, with its stylesheet and picture in ../css and ../image. */
    static String chapterPage(String title, String text, String image) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>" + esc(title)
                + "</title><link rel=\"stylesheet\" type=\"text/css\" href=\"../css/book.css\"/></head><body><h2>" + esc(title) + "</h2>"
                + (image == null ? "" : "<p><img src=\"../image/" + image + "\" alt=\"\"/></p>") + paragraphs(text) + "</body></html>";
    }

    static final String CSS = "body{margin:1em;line-height:1.6}h2{text-align:center}p{text-indent:2em}img{max-width:100%}";

    /** The ZIP of one chapter, as BookCache unpacks it: a page under html/, a style under css/, a picture under image/. */
    static byte[] chapterZip(String title, String text, String imageName, byte[] image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            put(zip, "OEBPS/html/chapter.html", chapterPage(title, text, imageName).getBytes(StandardCharsets.UTF_8), false);
            put(zip, "OEBPS/css/book.css", CSS.getBytes(StandardCharsets.UTF_8), false);
            put(zip, "OEBPS/image/" + imageName, image, false);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A whole EPUB 2 book; chapters are {id, title, text} triples. */
    static byte[] epub(String id, String title, String author, List<String[]> chapters) {
        StringBuilder manifest = new StringBuilder(), spine = new StringBuilder(), nav = new StringBuilder();
        int n = 0;
        for (String[] c : chapters) {
            n++;
            manifest.append("<item id=\"c").append(c[0]).append("\" href=\"html/").append(c[0]).append(".html\" media-type=\"application/xhtml+xml\"/>");
            spine.append("<itemref idref=\"c").append(c[0]).append("\"/>");
            nav.append("<navPoint id=\"n").append(n).append("\" playOrder=\"").append(n).append("\"><navLabel><text>").append(esc(c[1]))
                    .append("</text></navLabel><content src=\"html/").append(c[0]).append(".html\"/></navPoint>");
        }
        String opf = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\" unique-identifier=\"bookid\">"
                + "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:identifier id=\"bookid\">book-" + id + "</dc:identifier><dc:title>" + esc(title)
                + "</dc:title><dc:creator>" + esc(author) + "</dc:creator><dc:language>zh</dc:language></metadata><manifest>"
                + "<item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/><item id=\"css\" href=\"css/book.css\" media-type=\"text/css\"/>"
                + manifest + "</manifest><spine toc=\"ncx\">" + spine + "</spine></package>";
        String ncx = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\"><head>"
                + "<meta name=\"dtb:uid\" content=\"book-" + id + "\"/></head><docTitle><text>" + esc(title) + "</text></docTitle><navMap>" + nav + "</navMap></ncx>";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            put(zip, "mimetype", "application/epub+zip".getBytes(StandardCharsets.US_ASCII), true);
            put(zip, "META-INF/container.xml", ("<?xml version=\"1.0\"?><container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">"
                    + "<rootfiles><rootfile full-path=\"content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>")
                    .getBytes(StandardCharsets.UTF_8), false);
            put(zip, "content.opf", opf.getBytes(StandardCharsets.UTF_8), false);
            put(zip, "toc.ncx", ncx.getBytes(StandardCharsets.UTF_8), false);
            put(zip, "css/book.css", CSS.getBytes(StandardCharsets.UTF_8), false);
            for (String[] c : chapters) {
                put(zip, "html/" + c[0] + ".html", chapterPage(c[1], c[2], null).getBytes(StandardCharsets.UTF_8), false);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static void put(ZipOutputStream zip, String name, byte[] data, boolean stored) throws IOException {
        ZipEntry e = new ZipEntry(name);
        if (stored) {
            CRC32 crc = new CRC32();
            crc.update(data);
            e.setMethod(ZipEntry.STORED);
            e.setSize(data.length);
            e.setCrc(crc.getValue());
        }
        zip.putNextEntry(e);
        zip.write(data);
        zip.closeEntry();
    }

    /** A plain HTML page for a WebView. */
    static String page(String title, String text, String extraHtml) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title)
                + "</title></head><body><h2>" + esc(title) + "</h2>" + paragraphs(text) + (extraHtml == null ? "" : extraHtml) + "</body></html>";
    }

    private static String paragraphs(String text) {
        StringBuilder sb = new StringBuilder();
        for (String p : text.split("\n")) {
            if (!p.isBlank()) {
                sb.append("<p>").append(esc(p.trim())).append("</p>");
            }
        }
        return sb.toString();
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
