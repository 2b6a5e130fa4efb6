/*
 * Part of the portal stand-in (see Portal): the seed data files in stubs/portal/seed, and the
 * solid-colour PNG pictures the portal serves.
 */
package portal;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class Seed {

	public static final Gson GSON = new Gson();
	static final File DIR = new File(System.getProperty("portal.seed", "stubs/portal/seed"));

	/** The seed file name.json, read anew on each call so that every portal starts from it. */
	public JsonElement load(String name) {
		try {
			String text = new String(Files.readAllBytes(new File(DIR, name + ".json").toPath()), StandardCharsets.UTF_8);
			return JsonParser.parseString(text.replace("${self}", Portal.self));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public JsonObject object(String name) {
		return load(name).getAsJsonObject();
	}

	public JsonArray array(String name) {
		return load(name).getAsJsonArray();
	}

	/** A small PNG of one solid colour, the colour taken from the name. */
	public static byte[] png(String name) throws IOException {
		int w = 64, h = 48;
		int rgb = 0x404040 | (name.hashCode() & 0x7f7f7f);
		byte[] row = new byte[1 + w * 3];
		for (int x = 0; x < w; x++) {
			row[1 + x * 3] = (byte) (rgb >> 16);
			row[2 + x * 3] = (byte) (rgb >> 8);
			row[3 + x * 3] = (byte) rgb;
		}
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < h; y++) {
			raw.write(row);
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw.toByteArray());
		deflater.finish();
		byte[] buf = new byte[65536];
		int n = deflater.deflate(buf);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(png, "IHDR", new byte[] { 0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0 });
		chunk(png, "IDAT", java.util.Arrays.copyOf(buf, n));
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		out.write(int4(data.length));
		out.write(t);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.write(int4((int) crc.getValue()));
	}

	private static byte[] int4(int v) {
		return new byte[] { (byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v };
	}
}
