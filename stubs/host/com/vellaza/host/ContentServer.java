/*
 * Stand-in for the wallpaper content server, which cannot be had here: a small working server on
 * this machine (the app's `serwer` and `polecane_wyjdz` strings point at it). It holds a set of
 * wallpapers and serves:
 *   /android/config.php               the config: new and top id lists computed from the wallpapers,
 *                                     image address templates pointing back here, ad settings
 *   /img/{kind}/{id}.jpg              each wallpaper as a generated solid-colour JPEG (HEAD too)
 *   /android/polecane.php             the exit app list
 *   /android/powiadomienie_*.php      exit and entrance content
 *   /vote.php, /android/powiadomienia_push.php   statistics and push registration (recorded)
 * Run by itself: java stubs/host/com/vellaza/host/ContentServer.java
 */
package com.vellaza.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public final class ContentServer implements Closeable {
    public static final int PORT = 18080;
    public static final String ADDRESS = "http://127.0.0.1:" + PORT;

    /** One wallpaper: its colour, when it was added and how often it was downloaded. */
    public static final class Wallpaper {
        final int id;
        final int rgb;
        final int addedDay;
        final int downloads;

        Wallpaper(int id, int rgb, int addedDay, int downloads) {
            this.id = id;
            this.rgb = rgb;
            this.addedDay = addedDay;
            this.downloads = downloads;
        }
    }

    public final List<Wallpaper> wallpapers = new CopyOnWriteArrayList<>();
    /** Ad settings of the config, by their config names; tests may change them. */
    public final Map<String, String> adSettings = new ConcurrentHashMap<>();
    /** Every request's path and query, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** While true, every request is answered 500. */
    public volatile boolean failing;

    private final HttpServer server;

    private ContentServer(HttpServer server) {
        this.server = server;
        int[] palette = {0xE53935, 0x8E24AA, 0x3949AB, 0x039BE5, 0x00897B, 0x7CB342, 0xFDD835, 0xFB8C00};
        for (int i = 0; i < palette.length; i++) {
            wallpapers.add(new Wallpaper(101 + i, palette[i], i, (i * 5) % palette.length));
        }
        resetAdSettings();
        server.createContext("/", this::handle);
        server.start();
    }

    public static ContentServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        return new ContentServer(server);
    }

    public void resetAdSettings() {
        adSettings.put("reklama_full_ilosc", "5");
        adSettings.put("reklama_full_pobierz", "after");
        adSettings.put("reklama_full_ustaw", "none");
        adSettings.put("reklama_full_share", "none");
        adSettings.put("reklama_full_opcja_pokaz", "1");
        adSettings.put("reklama_full_opcja_przerwa_sekund", "0");
        adSettings.put("reklama_full_lista_loading_ms", "300");
    }

    /** Ids of the newest wallpapers first. */
    public List<Integer> newIds() {
        return wallpapers.stream().sorted(Comparator.comparingInt((Wallpaper w) -> -w.addedDay))
                .map(w -> w.id).collect(Collectors.toList());
    }

    /** Ids of the most downloaded wallpapers first. */
    public List<Integer> topIds() {
        return wallpapers.stream().sorted(Comparator.comparingInt((Wallpaper w) -> -w.downloads))
                .map(w -> w.id).collect(Collectors.toList());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(query == null ? path : path + "?" + query);
        try {
            if (failing) {
                send(exchange, 500, "text/plain", "failing".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/android/config.php")) {
                send(exchange, 200, "application/json", config().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/")) {
                image(exchange, path);
            } else if (path.equals("/android/polecane.php")) {
                send(exchange, 200, "application/json", appList().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/android/powiadomienie_")) {
                send(exchange, 200, "application/json", entrance(path).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/vote.php") || path.equals("/android/powiadomienia_push.php")) {
                send(exchange, 200, "application/json", "{\"polaczenie\":\"ok\"}".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private String config() {
        StringBuilder json = new StringBuilder("{\"polaczenie\":\"ok\"");
        field(json, "new", join(newIds()));
        field(json, "top", join(topIds()));
        for (String kind : new String[]{"pobierz", "share", "lista", "set_wallpapers"}) {
            field(json, "images_" + kind, ADDRESS + "/img/" + kind + "/[ID].jpg");
        }
        for (Map.Entry<String, String> setting : adSettings.entrySet()) field(json, setting.getKey(), setting.getValue());
        return json.append(",\"reklama_full_set_glowny\":true}").toString();
    }

    private String appList() {
        List<String> apps = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            apps.add("{\"adres\":\"market://details?id=com.example.app" + i + "\",\"img\":\"" + ADDRESS + "/img/app/" + i + ".jpg\"}");
        }
        return "[" + String.join(",", apps) + "]";
    }

    private String entrance(String path) {
        int id = wallpapers.get(0).id;
        return "{\"status\":\"ok\",\"images\":\"" + ADDRESS + "/img/exit/" + id + ".jpg\",\"shop\":null,"
                + "\"link\":\"" + ADDRESS + "/more" + "\",\"category\":null}";
    }

    private void image(HttpExchange exchange, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".jpg", "");
        int id;
        try {
            id = Integer.parseInt(name);
        } catch (NumberFormatException e) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int rgb = wallpapers.stream().filter(w -> w.id == id).map(w -> w.rgb).findFirst().orElse(0x607D8B);
        BufferedImage image = new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        send(exchange, 200, "image/jpeg", jpeg.toByteArray());
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            exchange.sendResponseHeaders(code, -1);
            return;
        }
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void field(StringBuilder json, String name, String value) {
        json.append(",\"").append(name).append("\":\"").append(value).append('"');
    }

    private static String join(List<Integer> ids) {
        return ids.stream().map(String::valueOf).collect(Collectors.joining(","));
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("content server at " + ADDRESS + "/android/config.php");
    }
}
