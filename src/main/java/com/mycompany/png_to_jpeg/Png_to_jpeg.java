/*
 * Fetches an image from a URL, flattens it onto an RGB canvas with convertToRgb, and encodes the
 * result as JPEG bytes in memory. Any format ImageIO can read is accepted, not only PNG.
 */
package com.mycompany.png_to_jpeg;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

import net.sf.jasperreports.engine.JRDefaultScriptlet;

public class Png_to_jpeg extends JRDefaultScriptlet {

    // Redraws the image onto an RGB canvas without alpha so it can be written as JPEG
    public static BufferedImage convertToRgb(BufferedImage sourceImage) {
        // The new canvas starts all black, so transparent source pixels end up black.
        BufferedImage rgbImage = new BufferedImage(sourceImage.getWidth(), sourceImage.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g2d = rgbImage.createGraphics();
        g2d.drawImage(sourceImage, 0, 0, null);
        g2d.dispose();
        return rgbImage;
    }
    public byte[] convertPngToJpeg(String imageUrl) throws IOException {

          
            URL url = new URL(imageUrl);
            // Returns null when no installed reader recognises the data. Network or read failures
            // throw IOException.
            BufferedImage bufferedImage = ImageIO.read(url); 
            if (bufferedImage != null) {
                bufferedImage = convertToRgb(bufferedImage);
            }

            if (bufferedImage != null) {
               
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                ImageIO.write(bufferedImage, "JPEG", byteArrayOutputStream);
                return byteArrayOutputStream.toByteArray();
            } else {
                // Unreadable formats give null rather than an exception.
                return null;
            }
  
    }

}
