/*
 * Collects text fields and file streams keyed by parameter name, then turns them into an Apache
 * HttpEntity for a request body. With no file parts, getEntity returns a UTF-8 URL-encoded form
 * entity; otherwise it builds a MultipartEntity that writes every part into an in-memory byte
 * buffer under a random boundary. Parts are written eagerly inside getEntity, so each added stream
 * is read to its end and closed there, and parts added later do not reach an entity already
 * returned. getContentLength appends the closing boundary if it is still missing before measuring.
 */
package com.gardarex.app.volley;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

public class MultipartBuilder {
    /**
     * Text fields by name; a second addText with the same key replaces the value.
     * ConcurrentHashMap iteration order is not insertion order, so fields may be emitted in any
     * order.
     */
    protected ConcurrentHashMap<String, String> textParams;

    /**
     * At most one file part per parameter name; replacing one goes through addStreamWithType,
     * which closes the displaced stream.
     */
    protected ConcurrentHashMap<String, FilePart> fileParams;

    private static String charset = "UTF-8"; // 设置编码

    /**
     * Alphabet the 30-character multipart boundary is drawn from.
     */
    private static final char[] BOUNDARY_CHARS = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
            .toCharArray();

    public MultipartBuilder() {
        super();
        init();
    }

    private void init() {
        textParams = new ConcurrentHashMap<String, String>();
        fileParams = new ConcurrentHashMap<String, FilePart>();
    }

    /**
     * Returns null only when the URL-encoded branch throws UnsupportedEncodingException; the
     * multipart branch always returns an entity.
     */
    public HttpEntity getEntity() {
        if (fileParams.isEmpty()) {
            try {
                return new UrlEncodedFormEntity(getTextParams(), charset);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            MultipartEntity entity = new MultipartEntity();
            // Text fields are written first, each ending with a separator delimiter, so file parts
            // can follow directly.
            for (Map.Entry<String, String> entry : textParams.entrySet()) {
                entity.addField(entry.getKey(), entry.getValue());
            }

            // i tracks position so only the final iterated entry gets isLast true, which closes
            // the body. Example: three files give last = 2, so the third writes the closing
            // delimiter instead of a separator.
            int i = 0;
            int last = fileParams.entrySet().size() - 1;
            for (Map.Entry<String, FilePart> entry : fileParams.entrySet()) {
                FilePart filepart = entry.getValue();
                if (filepart.content != null) {
                    if (filepart.contentType != null) {
                        entity.writeFilePart(entry.getKey(), filepart.getFileName(), filepart.content, filepart.contentType, (i == last));
                    } else {
                        // With no content type the part is sent as application/octet-stream.
                        entity.addBinaryFile(entry.getKey(), filepart.getFileName(), filepart.content, (i == last));
                    }
                }
                i++;
            }
            return entity;
        }
        return null;
    }

    /**
     * Opens the file as a stream; if it cannot be opened the trace is printed and nothing is
     * added.
     */
    public void addFile(String paramName, File file) {
        try {
            InputStream stream = new FileInputStream(file);
            this.addStream(paramName, stream, file.getName());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void addStream(String paramName, InputStream stream, String fileName) {
        this.addStreamWithType(paramName, stream, fileName, null);
    }

    /**
     * Null name or stream is silently ignored. If the name already had a part, the old stream is
     * closed unless it is the very same stream object.
     */
    public void addStreamWithType(String paramName, InputStream stream, String fileName,
            String contentType) {
        if (paramName != null && stream != null) {
            FilePart replaced = fileParams.put(paramName, new FilePart(stream, fileName, contentType));
            if (replaced != null && replaced.content != stream) {
                try {
                    replaced.content.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Null key or value is silently ignored.
     */
    public void addText(String key, String value) {
        if (key != null && value != null) {
            textParams.put(key, value);
        }
    }

    /**
     * Builds a fresh list of pairs for UrlEncodedFormEntity; empty when no text was added.
     */
    protected List<BasicNameValuePair> getTextParams() {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        for (Map.Entry<String, String> entry : textParams.entrySet()) {
            params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        return params;
    }

    private static class FilePart {
        public InputStream content;

        public String fileName;

        public String contentType;

        public FilePart(InputStream content, String fileName, String contentType) {
            this.content = content;
            this.fileName = fileName;
            this.contentType = contentType;
        }

        public String getFileName() {
            if (fileName != null) {
                return this.fileName;
            }
            // Fallback used in the filename attribute when none was given.
            return "nofilename";
        }
    }

    /**
     * Non-static inner class whose whole body lives in buffer; boundaryWritten and endWritten make
     * the opening and closing delimiters appear once each.
     */
    class MultipartEntity implements HttpEntity {

        private String boundary = null;

        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        boolean endWritten = false;

        boolean boundaryWritten = false;

        public MultipartEntity() {

            // Picks 30 characters uniformly from BOUNDARY_CHARS with java.util.Random.
            final StringBuffer buf = new StringBuffer();
            final Random rand = new Random();
            for (int i = 0; i < 30; i++) {
                buf.append(BOUNDARY_CHARS[rand.nextInt(BOUNDARY_CHARS.length)]);
            }
            this.boundary = buf.toString();

        }

        /**
         * Writes the opening delimiter only for the first part; every later part relies on the
         * separator its predecessor wrote after itself.
         */
        public void writeBoundary() {
            if (!boundaryWritten) {
                try {
                    buffer.write(("--" + boundary + "\r\n").getBytes());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            boundaryWritten = true;
        }

        public void addField(final String key, final String value) {
            writeBoundary();
            try {
                // Header and value bytes come from getBytes(), which uses the platform default
                // charset.
                buffer.write(("Content-Disposition: form-data; name=\"" + key + "\"\r\n\r\n")
                        .getBytes());
                buffer.write(value.getBytes());

                buffer.write(("\r\n--" + boundary + "\r\n").getBytes());

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        public void writeFilePart(final String fieldName, final String fileName,
                final InputStream stream, String contentType, boolean isLast) {
            writeBoundary();
            try {
                String type = "Content-Type: " + contentType + "\r\n";
                buffer.write(("Content-Disposition: form-data; name=\"" + fieldName
                        + "\"; filename=\"" + fileName + "\"\r\n").getBytes());
                buffer.write(type.getBytes());
                buffer.write("Content-Transfer-Encoding: binary\r\n\r\n".getBytes());

                // Copies the stream into the buffer in 4096-byte chunks until read returns -1.
                final byte[] tmp = new byte[4096];
                int buf = 0;
                while ((buf = stream.read(tmp)) != -1) {
                    buffer.write(tmp, 0, buf);
                }

                // Non-last parts end with a separator; the last one writes the terminating
                // delimiter.
                if (!isLast) {
                    buffer.write(("\r\n--" + boundary + "\r\n").getBytes());
                } else {
                    writeEnd();
                }
                buffer.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally{
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } 
            }
        }

        public void addBinaryFile(final String fieldName, final String fileName,
                final InputStream stream, boolean isLast) {
            writeFilePart(fieldName, fileName, stream, "application/octet-stream", isLast);
        }

        /**
         * Idempotent: the "--boundary--" terminator is appended at most once.
         */
        public void writeEnd() {
            if (endWritten) {
                return;
            }
            try {
                buffer.write(("\r\n--" + boundary + "--\r\n").getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
            endWritten = true;
        }

        @Override
        public InputStream getContent() {
            // Each call wraps a fresh copy of the buffer's bytes.
            return new ByteArrayInputStream(buffer.toByteArray());
        }

        @Override
        public Header getContentEncoding() {
            return null;
        }

        @Override
        public long getContentLength() {
            // Closing the body here keeps the reported length equal to what writeTo later sends.
            writeEnd();
            return buffer.toByteArray().length;
        }

        @Override
        public Header getContentType() {
            return new BasicHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
        }

        @Override
        public boolean isChunked() {
            return false;
        }

        @Override
        public boolean isRepeatable() {
            return false;
        }

        @Override
        public boolean isStreaming() {
            return false;
        }

        @Override
        public void writeTo(OutputStream outstream) throws IOException {
            outstream.write(buffer.toByteArray());
        }

        @Override
        public void consumeContent() {
            // isStreaming is always false, so this never throws and does nothing.
            if (isStreaming()) {
                throw new UnsupportedOperationException(
                        "Streaming entity does not implement #consumeContent()");
            }
        }

    }
}
