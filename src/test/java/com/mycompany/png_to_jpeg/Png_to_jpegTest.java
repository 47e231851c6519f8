/*
 * Tests a report template on the classpath whose image element loads a URL parameter: the report
 * is compiled and filled, and the first printed element's renderer is checked. A PNG must come
 * back as JPEG data with fully transparent pixels turned black, and a text file must give no
 * renderer.
 */
package com.mycompany.png_to_jpeg;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;
import net.sf.jasperreports.engine.*;
import net.sf.jasperreports.renderers.DataRenderable;
import org.junit.Test;

public class Png_to_jpegTest {

    // Fills the report with the file's URL and gives what its image element shows
    DataRenderable fill(Path file) throws Exception {
        JasperPrint print = JasperFillManager.fillReport(
                JasperCompileManager.compileReport(getClass().getResourceAsStream("/image.jrxml")),
                new HashMap<>(Map.of("url", file.toUri().toString())), new JREmptyDataSource());
        // Casting null succeeds, so a missing renderer reaches the text test as null.
        return (DataRenderable) ((JRPrintImage) print.getPages().get(0).getElements().get(0)).getRenderer();
    }

    @Test
    public void pngBecomesJpegWithTransparentPixelBlack() throws Exception {
        BufferedImage png = new BufferedImage(2, 1, BufferedImage.TYPE_INT_ARGB);
        // Alpha is 0 but the colour is white, so a black result can only come from the
        // transparency.
        png.setRGB(0, 0, 0x00FFFFFF);
        png.setRGB(1, 0, 0xFFFFFFFF);
        Path file = Files.createTempFile(null, ".png");
        ImageIO.write(png, "png", file.toFile());
        byte[] data = fill(file).getData(null);
        // JPEG data starts with the bytes FF D8.
        assertEquals((byte) 0xFF, data[0]);
        assertEquals((byte) 0xD8, data[1]);
        BufferedImage jpeg = ImageIO.read(new ByteArrayInputStream(data));
        // Only the low byte, which is blue, is checked, within 8 levels to allow for JPEG loss.
        assertEquals(0, jpeg.getRGB(0, 0) & 0xFF, 8);
        assertEquals(255, jpeg.getRGB(1, 0) & 0xFF, 8);
    }

    @Test
    public void textGivesNoImage() throws Exception {
        assertNull(fill(Files.writeString(Files.createTempFile(null, ".txt"), "text")));
    }
}
