// Stand-in for the manga sites that config.json names (they cannot be reached here). One small HTTP
// server serves, for each of mangakatana, manganelo, readmng and hentaikun under its own path, the
// list, search, filter, detail and chapter pages in the markup that the app reads, built from the
// catalogue beside this file and from each request, and one-colour PNG covers and pages.
// Start it from the project's root: java stubs/site/SiteServer.java [port [catalogue]]
package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public class SiteServer {
    public static final int DEFAULT_PORT = 8719;
    static final int PAGE_SIZE = 4;
    static final List<String> SITES = Arrays.asList("mangakatana", "manganelo", "readmng", "hentaikun");
    static final int[] COVER_COLOURS = {0xC62828, 0x2E7D32, 0x1565C0, 0xF9A825, 0x6A1B9A, 0x00838F, 0xD84315, 0x4E342E, 0xAD1457, 0x283593, 0x558B2F, 0x37474F};
    static final int[] PAGE_COLOURS = {0xEEEEEE, 0xD7CCC8, 0xCFD8DC, 0xFFF9C4, 0xE1F5FE};

    record Title(int id, String title, List<String> genres, String status, String updated, String added,
                 int views, int chapters, String summary) {
        int pages(int chapter) {
            // Every chapter gets one to four pages from this formula, where the real sites serve
            // each chapter's scanned pages; for id 1, chapter 1, (1 + 1 + 2) % 4 is 0, so one
            // page.
            return 1 + (id + chapter + 2) % 4;
        }
    }

    final List<Title> catalogue = new ArrayList<>();

    SiteServer(Path cataloguePath) throws IOException {
        for (String line : Files.readAllLines(cataloguePath, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\t");
            catalogue.add(new Title(Integer.parseInt(f[0]), f[1], Arrays.asList(f[2].split(",")), f[3], f[4], f[5],
                    Integer.parseInt(f[6]), Integer.parseInt(f[7]), f[8]));
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port, Path.of(args.length > 1 ? args[1] : "stubs/site/catalogue.tsv"));
        System.out.println("Stand-in site on http://localhost:" + port + "/");
    }

    public static HttpServer start(int port, Path cataloguePath) throws IOException {
        SiteServer site = new SiteServer(cataloguePath);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", site::handle);
        server.start();
        return server;
    }

    void handle(HttpExchange exchange) throws IOException {
        try {
            String[] path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/+");
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            if (path[0].equals("img")) {
                send(exchange, 200, "image/png", image(path));
            } else if (SITES.contains(path[0]) && path.length > 1) {
                String html = page(path[0], path, query, base);
                if (html == null) send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                else send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", ("Bad request: " + e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    /** /img/cover/{id}.png, or /img/page/{id}/{chapter}/{page}.png: one colour each. */
    byte[] image(String[] path) throws IOException {
        boolean cover = path[1].equals("cover");
        int n = Integer.parseInt(path[path.length - 1].replace(".png", ""));
        int colour = cover ? COVER_COLOURS[(n - 1) % COVER_COLOURS.length] : PAGE_COLOURS[(n - 1) % PAGE_COLOURS.length];
        int width = cover ? 60 : 120;
        int height = cover ? 90 : 170;
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, colour);
        img.setRGB(0, 0, width, height, pixels, 0, width);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    String page(String site, String[] path, Map<String, String> query, String base) {
        switch (path[1]) {
            case "latest":
            case "newest":
            case "top":
                return list(site, sorted(catalogue, path[1]), pageNumber(path.length > 2 ? path[2] : "1"), false);
            case "search":
                return list(site, search(query.getOrDefault("q", "")), 0, true);
            case "filter":
                return list(site, filter(query), pageNumber(query.getOrDefault("page", "1")), false);
            case "manga":
                Title title = find(path[2]);
                return title == null ? null : detail(site, title);
            case "chapter":
                Title t = find(path[2]);
                int chapter = Integer.parseInt(path[3]);
                return t == null || chapter < 1 || chapter > t.chapters() ? null : chapter(site, t, chapter, base);
            default:
                return null;
        }
    }

    static int pageNumber(String text) {
        return text.isEmpty() ? 1 : Integer.parseInt(text);
    }

    Title find(String id) {
        for (Title t : catalogue) {
            if (String.valueOf(t.id()).equals(id)) return t;
        }
        return null;
    }

    /** latest: last updated first; newest: last added first; top and views: most viewed first; az: by title. */
    static List<Title> sorted(List<Title> titles, String order) {
        Comparator<Title> by;
        switch (order) {
            case "latest": by = Comparator.comparing(Title::updated).reversed(); break;
            case "newest": by = Comparator.comparing(Title::added).reversed(); break;
            case "az": by = Comparator.comparing(Title::title); break;
            default: by = Comparator.comparingInt(Title::views).reversed();
        }
        List<Title> result = new ArrayList<>(titles);
        result.sort(by);
        return result;
    }

    /** Every word of the query ("+", "_" and spaces part words) is in the title, in any case. */
    List<Title> search(String q) {
        List<Title> result = new ArrayList<>();
        for (Title t : catalogue) {
            boolean all = true;
            for (String word : q.toLowerCase(Locale.ROOT).split("[+_\\s]+")) {
                if (!t.title().toLowerCase(Locale.ROOT).contains(word)) all = false;
            }
            if (all) result.add(t);
        }
        return result;
    }

    /** genre and status ("all" for any), order (as sorted), chapters (the least chapter count). */
    List<Title> filter(Map<String, String> query) {
        String genre = query.getOrDefault("genre", "all");
        String status = query.getOrDefault("status", "all");
        int chapters = Integer.parseInt(query.getOrDefault("chapters", "0"));
        List<Title> result = new ArrayList<>();
        for (Title t : catalogue) {
            if ((genre.equals("all") || t.genres().contains(genre)) && (status.equals("all") || t.status().equals(status))
                    && t.chapters() >= chapters) {
                result.add(t);
            }
        }
        return sorted(result, query.getOrDefault("order", "latest"));
    }

    /** One page of PAGE_SIZE titles (page 0: all of them); Manganelo's search has markup of its own. */
    static String list(String site, List<Title> titles, int page, boolean search) {
        String itemClass = search && site.equals("manganelo") ? "search-item" : "item";
        int from = page == 0 ? 0 : Math.min((page - 1) * PAGE_SIZE, titles.size());
        int to = page == 0 ? titles.size() : Math.min(from + PAGE_SIZE, titles.size());
        StringBuilder html = new StringBuilder("<html><body><div class=\"list\">\n");
        for (Title t : titles.subList(from, to)) {
            String href = "/" + site + "/manga/" + t.id();
            html.append("<div class=\"").append(itemClass).append("\"><a class=\"cover\" href=\"").append(href)
                    .append("\"><img src=\"/img/cover/").append(t.id()).append(".png\"></a><h3 class=\"title\"><a href=\"")
                    .append(href).append("\">").append(escape(t.title())).append("</a></h3></div>\n");
        }
        return html.append("</div></body></html>").toString();
    }

    /** Title, cover, summary and the chapter links, newest chapter first. */
    static String detail(String site, Title t) {
        StringBuilder html = new StringBuilder("<html><body><h1 class=\"title\">").append(escape(t.title()))
                .append("</h1><div class=\"cover\"><img src=\"/img/cover/").append(t.id()).append(".png\"></div>")
                .append("<div class=\"summary\"><p>").append(escape(t.summary())).append("</p><p>Genres: ")
                .append(String.join(", ", t.genres())).append(". Status: ").append(t.status()).append(".</p></div>\n<ul class=\"chapters\">\n");
        for (int n = t.chapters(); n >= 1; n--) {
            html.append("<li><a class=\"chapter\" href=\"/").append(site).append("/chapter/").append(t.id()).append('/')
                    .append(n).append("\">Chapter ").append(n).append("</a></li>\n");
        }
        return html.append("</ul></body></html>").toString();
    }

    /** A chapter's page in the markup that the site's reader parses. */
    static String chapter(String site, Title t, int n, String base) {
        String name = escape(t.title()) + " - Chapter " + n;
        List<String> images = new ArrayList<>();
        for (int p = 1; p <= t.pages(n); p++) {
            images.add(base + "/img/page/" + t.id() + "/" + n + "/" + String.format("%03d", p) + ".png");
        }
        StringBuilder html = new StringBuilder("<html><body>\n");
        switch (site) {
            case "mangakatana":
                html.append("<ol class=\"uk-breadcrumb\"><li><a href=\"/mangakatana/manga/").append(t.id()).append("\">")
                        .append(escape(t.title())).append("</a></li><li><span>").append(name).append("</span></li></ol>\n")
                        .append("<script>var ytaw = ['").append(String.join("','", images)).append("'];</script>\n");
                break;
            case "manganelo":
                html.append("<div class=\"panel-chapter-info-top\"><h1>").append(name).append("</h1></div>\n<div class=\"container-chapter-reader\">");
                for (int p = 0; p < images.size(); p++) {
                    html.append("<img src=\"").append(images.get(p)).append("\" alt=\"").append(name).append(" page ").append(p + 1)
                            .append("\" title=\"Page ").append(p + 1).append("\" class=\"reader-page\" style=\"margin:0 auto\" data-index=\"")
                            .append(p + 1).append("\">");
                }
                html.append("</div>\n");
                break;
            case "hentaikun":
                html.append("<ol class=\"breadcrumb\"><li><a href=\"/hentaikun/manga/").append(t.id()).append("\">").append(escape(t.title()))
                        .append("</a></li><li class=\"active\"><a href=\"#\"><span>").append(name).append("</span></a></li></ol>\n")
                        .append("<div class=\"popup_google_compliant\"><a href=\"#\"><img src=\"").append(images.get(0)).append("\"></a></div>\n")
                        .append("<div class=\"desc\"><span>");
                if (images.size() > 1) { // a chapter of one page has no page selector
                    html.append("<select>");
                    for (int p = 1; p <= images.size(); p++) {
                        html.append("<option value=\"").append(p).append("\">").append(p).append("</option>");
                    }
                    html.append("</select>");
                }
                html.append("</span></div>\n");
                break;
            default:
                html.append("<h1>").append(name).append("</h1>\n");
                for (String image : images) {
                    html.append("<img src=\"").append(image).append("\"><br>\n");
                }
        }
        return html.append("</body></html>").toString();
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
