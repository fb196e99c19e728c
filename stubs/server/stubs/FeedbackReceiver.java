// Stand-in for the feedback service that com.melsarex.blitfeedback.UploadFeedbackTask posts a
// report to (blit_feedback_upload_url: http://feedback.example:8090/report; stubs/hosts maps the
// name here). It accepts a POSTed zip on any path, unpacks its files into a folder and answers 200.
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class FeedbackReceiver {
    public static final int PORT = 8090;
    private final HttpServer server;

    /** Starts receiving; each report's files are unpacked into dir/&lt;n&gt;/ (n = 1, 2, ...). */
    public FeedbackReceiver(File dir) throws IOException {
        server = HttpServer.create(new InetSocketAddress(PORT), 0);
        server.createContext("/", exchange -> {
            int code = 405;
            if ("POST".equals(exchange.getRequestMethod())) {
                File report = new File(dir, String.valueOf(reports(dir) + 1));
                report.mkdirs();
                try (ZipInputStream zip = new ZipInputStream(exchange.getRequestBody())) {
                    for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                        Files.copy(zip, new File(report, new File(e.getName()).getName()).toPath(),
                                StandardCopyOption.REPLACE_EXISTING);
                    }
                    code = 200;
                } catch (IOException e) {
                    code = 400;
                }
            }
            exchange.sendResponseHeaders(code, -1);
            exchange.close();
        });
        server.start();
    }

    /** The number of reports received into dir. */
    public static int reports(File dir) {
        String[] names = dir.list();
        return names == null ? 0 : names.length;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        File dir = new File(args.length > 0 ? args[0] : "target/feedback-reports");
        new FeedbackReceiver(dir);
        System.out.println("feedback receiver on port " + PORT + ", reports in " + dir);
    }
}
