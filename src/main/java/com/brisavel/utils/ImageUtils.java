/*
 * Reads an image, outlines each Rect on it with a red dashed stroke, and writes the result as a
 * JPG to a second path.
 */
package com.brisavel.utils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ImageUtils {

    public static void huaxian(Rect[] rects, String imgPath1, String imgPath2) throws IOException {
        File imgFile = new File(imgPath1);
        File imgFile2 = new File(imgPath2);

        BufferedImage srcimg = ImageIO.read(imgFile);
        Graphics2D g2d = srcimg.createGraphics();
        // Draws the image onto its own graphics, so the pixels stay the same.
        g2d.drawImage(srcimg, 0, 0, null);
        // 对画笔初始化，定义画笔的粗细，样式等
        Stroke dash = new BasicStroke(2.5f, BasicStroke.CAP_BUTT,
                BasicStroke.JOIN_ROUND, 3.5f, new float[] { 15, 10 }, 0);
        g2d.setStroke(dash); // 设置画笔

        g2d.setColor(Color.RED);// 画笔颜色

        for (Rect rect : rects) {
            // drawRect outlines width+1 by height+1 pixels from (x, y).
            g2d.drawRect(rect.x, rect.y, rect.width, rect.height);
        }

        g2d.dispose();
        ImageIO.write(srcimg, "JPG", imgFile2);

    }

}
