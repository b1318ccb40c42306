// Part of the stand-in for the product's backend: its book packer. It builds a book archive on
// request from the plain sample files: an outer zip <book>/<test zip> per test, each test zip
// holding <test>/<files> with HTML entries as Base64 text and the test's EPUB built from
// data/epub/<name>/; then it encrypts the first 64-byte block (AES/ECB/NoPadding, key = the key
// string's UTF-8 bytes truncated or zero-padded to 16), the block CommonUtils.decryptAes undoes.
package com.privovan.revise.backend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class Archives {
    private Archives() {
    }

    /** The encrypted archive of a catalogue book, packed now from the sample files. */
    static byte[] book(Catalogue catalogue, Map<String, Object> book, String key) throws IOException {
        String zipName = Json.str(book, "zipDownloadUrl");
        String folder = zipName.substring(0, zipName.indexOf(".zip"));
        List<String> names = new ArrayList<>();
        List<byte[]> data = new ArrayList<>();
        for (Object t : Catalogue.list(book.get("tests"))) {
            Map<String, Object> test = Catalogue.map(t);
            names.add(folder + "/" + Json.str(test, "testZipFileName"));
            data.add(testZip(catalogue, test));
        }
        byte[] zip = zip(names, data, "");
        // The app copies the archive in 1024-byte reads after the first 64 bytes and would also
        // decrypt a last read of exactly 64 bytes; a zip comment moves the end off that length.
        if ((zip.length - 64) % 1024 == 64) zip = zip(names, data, "revise");
        byte[] head = encrypt(Arrays.copyOf(zip, 64), key);
        System.arraycopy(head, 0, zip, 0, 64);
        return zip;
    }

    private static byte[] testZip(Catalogue catalogue, Map<String, Object> test) throws IOException {
        File dir = catalogue.testDir(test);
        List<String> names = new ArrayList<>();
        List<byte[]> data = new ArrayList<>();
        File[] files = dir.listFiles();
        Arrays.sort(files);
        for (File f : files) {
            byte[] b = Files.readAllBytes(f.toPath());
            if (f.getName().contains(".htm")) {
                b = Base64.getEncoder().encodeToString(b).getBytes(StandardCharsets.US_ASCII);
            }
            names.add(dir.getName() + "/" + f.getName());
            data.add(b);
        }
        String epub = Json.str(test, "epubFileName");
        if (!epub.isEmpty()) {
            names.add(dir.getName() + "/" + epub);
            data.add(epub(new File(catalogue.dir, "epub/" + epub.replace(".epub", ""))));
        }
        return zip(names, data, "");
    }

    /** An EPUB from a folder: the mimetype entry first and stored, then every other file. */
    static byte[] epub(File dir) throws IOException {
        List<String> names = new ArrayList<>();
        List<byte[]> data = new ArrayList<>();
        names.add("mimetype");
        data.add(Files.readAllBytes(new File(dir, "mimetype").toPath()));
        List<File> files = new ArrayList<>();
        collect(dir, files);
        for (File f : files) {
            String rel = dir.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/');
            if (rel.equals("mimetype")) continue;
            names.add(rel);
            data.add(Files.readAllBytes(f.toPath()));
        }
        return zip(names, data, "");
    }

    private static void collect(File dir, List<File> out) {
        File[] files = dir.listFiles();
        Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) collect(f, out);
            else out.add(f);
        }
    }

    /** File entries only (no folder entries: the app's unzip opens every entry as a file). */
    private static byte[] zip(List<String> names, List<byte[]> data, String comment) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int k = 0; k < names.size(); k++) {
                ZipEntry e = new ZipEntry(names.get(k));
                if (names.get(k).equals("mimetype")) {
                    CRC32 crc = new CRC32();
                    crc.update(data.get(k));
                    e.setMethod(ZipEntry.STORED);
                    e.setSize(data.get(k).length);
                    e.setCrc(crc.getValue());
                }
                zip.putNextEntry(e);
                zip.write(data.get(k));
                zip.closeEntry();
            }
            if (!comment.isEmpty()) zip.setComment(comment);
        }
        return bytes.toByteArray();
    }

    static byte[] encrypt(byte[] block, String key) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES"));
            return c.doFinal(block);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
