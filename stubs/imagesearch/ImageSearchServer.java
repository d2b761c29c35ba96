/*
 * Stand-in for the online image search service (Bing) that BingImageSearcher asks: a small HTTP
 * server on this machine. GET /search?q=WORDS&count=N answers {"value":[{"thumbnailUrl":...,
 * "contentUrl":...}]} for the images of its folder whose file names hold one of the query's
 * words; /thumbnail/NAME serves a small copy of an image and /image/NAME the image itself.
 * Start: mvn -q -B compile exec:java -Dexec.mainClass=imagesearch.ImageSearchServer
 * (-Dexec.arguments=PORT,FOLDER for others than 8765 and stubs/imagesearch/images).
 */
package imagesearch;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public class ImageSearchServer {
	public static final int DEFAULT_PORT = 8765;
	public static final String DEFAULT_FOLDER = "stubs/imagesearch/images";
	private static final int THUMBNAIL_SIZE = 96;

	private final HttpServer server;
	private final File folder;

	public ImageSearchServer(int port, File folder) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/search", this::Search);
		server.createContext("/image/", this::Image);
		server.createContext("/thumbnail/", this::Thumbnail);
		server.start();
	}

	public int GetPort() {
		return server.getAddress().getPort();
	}

	public void Stop() {
		server.stop(0);
	}

	private static List<String> Words(String text) {
		return Arrays.asList(text.toLowerCase(Locale.ROOT).replaceAll("^[^\\p{L}\\p{N}]+", "").split("[^\\p{L}\\p{N}]+"));
	}

	/**
	 * Only q and count are read; Bing's other parameters, such as offset for paging, are ignored
	 * here, and no subscription key header is checked, where Bing refuses requests without a valid
	 * key.
	 */
	private void Search(HttpExchange ex) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		String raw = ex.getRequestURI().getRawQuery();
		for (String pair : (raw == null ? "" : raw).split("&")) {
			String[] kv = pair.split("=", 2);
			params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		List<String> words = Words(params.getOrDefault("q", ""));
		int count = Integer.parseInt(params.getOrDefault("count", "50"));
		String base = "http://" + ex.getRequestHeaders().getFirst("Host");
		File[] files = folder.listFiles() == null ? new File[0] : folder.listFiles();
		Arrays.sort(files);
		StringBuilder json = new StringBuilder("{\"value\":[");
		int found = 0;
		for (File f : files) {
			String name = f.getName();
			if (found == count || !name.matches("(?i).+\\.(png|jpe?g|gif|bmp)")) {
				continue;
			}
			if (Words(name.substring(0, name.lastIndexOf('.'))).stream().anyMatch(words::contains)) {
				String enc = URLEncoder.encode(name, "UTF-8").replace("+", "%20");
				json.append(found++ == 0 ? "" : ",").append("{\"thumbnailUrl\":\"").append(base).append("/thumbnail/").append(enc)
						.append("\",\"contentUrl\":\"").append(base).append("/image/").append(enc).append("\"}");
			}
		}
		Send(ex, "application/json", json.append("]}").toString().getBytes("UTF-8"));
	}

	private void Image(HttpExchange ex) throws IOException {
		File f = Find(ex);
		String ext = f.getName().substring(f.getName().lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
		Send(ex, "image/" + (ext.equals("jpg") ? "jpeg" : ext), Files.readAllBytes(f.toPath()));
	}

	private void Thumbnail(HttpExchange ex) throws IOException {
		BufferedImage img = ImageIO.read(Find(ex));
		float scale = Math.min(1f, 1f * THUMBNAIL_SIZE / Math.max(img.getWidth(), img.getHeight()));
		int w = Math.max(1, Math.round(img.getWidth() * scale)), h = Math.max(1, Math.round(img.getHeight() * scale));
		BufferedImage small = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = small.createGraphics();
		g.drawImage(img, 0, 0, w, h, null);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(small, "png", out);
		Send(ex, "image/png", out.toByteArray());
	}

	/** The folder's file named by the path's last part; answers 404 when there is none. */
	private File Find(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		File f = new File(folder, new File(path.substring(path.lastIndexOf('/') + 1)).getName());
		if (!f.isFile()) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			throw new IOException("no image " + f);
		}
		return f;
	}

	private static void Send(HttpExchange ex, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		File folder = new File(args.length > 1 ? args[1] : DEFAULT_FOLDER);
		ImageSearchServer s = new ImageSearchServer(port, folder);
		System.out.println("Image search stand-in: http://localhost:" + s.GetPort() + "/search, images in " + folder.getAbsolutePath());
	}
}
