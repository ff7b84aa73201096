/*
 * Copies the input jar entry by entry: class files go through rewriteClass, META-INF/services
 * files through replaceAll, and all other entries pass through unchanged. rewriteClass walks the
 * constant pool and sends each Utf8 entry to replaceAll, which applies the slash form and then the
 * dot form through replace and match. Each helper returns its very input array when nothing
 * matched, and callers use != to tell changed data from unchanged.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.zip.*;

/**
 * Turns the published (kotlin-compiler-embeddable flavoured) kotlin-android-extensions jar into one that runs
 * inside kotlin-maven-plugin, whose compiler is the plain kotlin-compiler: every reference to
 * org.jetbrains.kotlin.com.intellij.* becomes com.intellij.*. Only CONSTANT_Utf8 entries of the class
 * constant pools are rewritten (names, descriptors and signatures all live there); the rest is copied.
 * Usage: java scripts/Unshade.java in.jar out.jar   (Java 11+ single-file launch, no dependencies)
 */
public class Unshade {
    static final byte[][] FROM = {
        "org/jetbrains/kotlin/com/intellij/".getBytes(StandardCharsets.US_ASCII),
        "org.jetbrains.kotlin.com.intellij.".getBytes(StandardCharsets.US_ASCII)};
    /**
     * Each replacement is 21 bytes shorter than its 34-byte pattern, so a rewritten Utf8 entry
     * never outgrows its u2 length.
     */
    static final byte[][] TO = {
        "com/intellij/".getBytes(StandardCharsets.US_ASCII),
        "com.intellij.".getBytes(StandardCharsets.US_ASCII)};

    public static void main(String[] args) throws IOException {
        Path in = Paths.get(args[0]), out = Paths.get(args[1]);
        // Up-to-date check: when out is strictly newer than in, the run ends without reading
        // either jar.
        if (Files.exists(out) && Files.getLastModifiedTime(out).compareTo(Files.getLastModifiedTime(in)) > 0) return;
        Files.createDirectories(out.toAbsolutePath().getParent());
        int changed = 0;
        try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(Files.newInputStream(in)));
             ZipOutputStream zout = new ZipOutputStream(new BufferedOutputStream(Files.newOutputStream(out)))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                byte[] data = zin.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    byte[] n = rewriteClass(data);
                    // Identity test: rewriteClass hands back the same array when no Utf8 entry
                    // changed, so only classes that held the prefix are counted.
                    if (n != data) changed++;
                    data = n;
                } else if (e.getName().startsWith("META-INF/services/")) {
                    data = replaceAll(data);
                }
                // A fresh entry carries only the name and time. Reusing e could carry the old size
                // and CRC, which no longer fit rewritten data, and ZipOutputStream would reject
                // them.
                ZipEntry o = new ZipEntry(e.getName());
                o.setTime(e.getTime());
                zout.putNextEntry(o);
                zout.write(data);
                zout.closeEntry();
            }
        }
        if (changed == 0) System.err.println("Unshade: warning: nothing to rewrite in " + in);
    }

    static byte[] rewriteClass(byte[] b) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bos = new ByteArrayOutputStream(b.length);
        DataOutputStream out = new DataOutputStream(bos);
        out.writeInt(in.readInt());       // magic
        out.writeInt(in.readInt());       // minor + major
        // Slot 0 is unused, so the loop starts at 1. Long and Double fill two slots, so their case
        // skips the second slot with i++.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        boolean changed = false;
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: { // Utf8
                    // Example: "Lorg/jetbrains/kotlin/com/intellij/psi/PsiElement;" becomes
                    // "Lcom/intellij/psi/PsiElement;", and the new length is written before the
                    // bytes.
                    byte[] s = new byte[in.readUnsignedShort()];
                    in.readFully(s);
                    byte[] r = replaceAll(s);
                    if (r != s) changed = true;
                    out.writeShort(r.length);
                    out.write(r);
                    break;
                }
                case 3: case 4: copy(in, out, 4); break;                 // Integer, Float
                case 5: case 6: copy(in, out, 8); i++; break;            // Long, Double (two slots)
                case 7: case 8: case 16: case 19: case 20: copy(in, out, 2); break;
                case 9: case 10: case 11: case 12: case 17: case 18: copy(in, out, 4); break;
                case 15: copy(in, out, 3); break;                        // MethodHandle
                default: throw new IOException("unknown constant pool tag " + tag);
            }
        }
        if (!changed) return b;
        // Later parts of the class refer to the pool by slot index, not byte offset, and the slot
        // count is unchanged, so the rest is copied verbatim.
        in.transferTo(out);
        out.flush();
        return bos.toByteArray();
    }

    static void copy(DataInputStream in, DataOutputStream out, int n) throws IOException {
        byte[] x = new byte[n];
        in.readFully(x);
        out.write(x);
    }

    static byte[] replaceAll(byte[] s) {
        byte[] cur = s;
        for (int k = 0; k < FROM.length; k++) cur = replace(cur, FROM[k], TO[k]);
        return cur;
    }

    static byte[] replace(byte[] s, byte[] from, byte[] to) {
        ByteArrayOutputStream o = null;
        int last = 0;
        // Scans left to right without overlap, resuming after each hit. The buffer is made only on
        // the first hit, so input with no match comes back as the same array.
        for (int i = 0; i + from.length <= s.length; ) {
            if (match(s, i, from)) {
                if (o == null) o = new ByteArrayOutputStream(s.length);
                o.write(s, last, i - last);
                o.write(to, 0, to.length);
                i += from.length;
                last = i;
            } else {
                i++;
            }
        }
        if (o == null) return s;
        o.write(s, last, s.length - last);
        return o.toByteArray();
    }

    static boolean match(byte[] s, int at, byte[] p) {
        for (int j = 0; j < p.length; j++) if (s[at + j] != p[j]) return false;
        return true;
    }
}
