// Stand-in for the web servers the mods download from: an https address is answered from the class path file memberlists/<host><path>.
package net.minecraftforge.host;

import java.io.FileNotFoundException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public final class Web {
    private static boolean installed;

    private Web() {}

    /** Points https downloads at the files (once per process); a missing file fails as an unreachable page does. */
    public static synchronized void install() {
        if (installed) return;
        installed = true;
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws java.io.IOException {
                URL file = Web.class.getClassLoader().getResource("memberlists/" + url.getHost() + url.getPath());
                if (file == null) throw new FileNotFoundException(url.toString());
                return file.openConnection();
            }
        });
    }
}
