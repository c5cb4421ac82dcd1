/*
 * Runs a detection request on one image: the file's bytes, protocol, mode and threshold go to the
 * native client through MyClass, which fills a Rect array and returns a count. The command-line
 * entry point prints every slot of that array, while the File-based overload returns copies of
 * only the counted results. Both calls build a fresh native client each time.
 */
package com.brisavel.utils;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class ArlUtils {
        /**
         * Needs at least four arguments; with fewer, reading args throws
         * ArrayIndexOutOfBoundsException.
         */
        public static void getResult(String[] args) throws IOException {

                //图片绝对路径
                System.out.println("args[0]="+args[0]);
                //协议
                System.out.println("args[1]="+args[1]);
                //算法
                System.out.println("args[2]="+args[2]);
                //阈值
                System.out.println("args[3]="+args[3]);

                File file = new File(args[0]);
                byte[] b = FileUtils.readFileToByteArray(file);
                int size = b.length;

                // A non-numeric protocol or threshold throws NumberFormatException here, before
                // any native call.
                MyClass myClass = new MyClass(b, size, Integer.parseInt(args[1]), args[2], Float.parseFloat(args[3]));
                Rect rect[] = new Rect[6];
                int k = myClass.getResultValue(rect);
                System.out.println("k="+k);
                for (Rect rect1 : rect) {
                        System.out.println(rect1.label + ":" + rect1.x + ":" + rect1.y + ":" + rect1.width + ":" + rect1.height);
                }
        }

        public static Rect[] getResult(File image, int protocols, String mode, float conf) throws IOException {
                byte[] b = FileUtils.readFileToByteArray(image);
                int size = b.length;
                System.out.println("****************************************");
                MyClass myClass = new MyClass(b, size, protocols, mode, conf);
                // The native call fills this fixed six-slot array in place and returns how many
                // slots it filled.
                Rect rect[] = new Rect[6];
                System.out.println("-----------------------------------------------------");
                int k = myClass.getResultValue(rect);
                // Copies only the first k entries into an array of exactly k; for example, k=2
                // returns new copies of rect[0] and rect[1].
                Rect rect1[] = new Rect[k];
                for (int i = 0; i < k; i++) {
                        Rect r = new Rect();
                        r.label = rect[i].label;
                        r.x = rect[i].x;
                        r.y = rect[i].y;
                        r.width = rect[i].width;
                        r.height = rect[i].height;
                        rect1[i] = r;
                }
                return rect1;
        }

    public static void main(String[] args) throws IOException {
        getResult(args);
    }
}
