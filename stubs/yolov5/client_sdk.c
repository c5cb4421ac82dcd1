/*
 * 替身：代替 YOLOv5 客户端 SDK（libc_clientSDK.so）及其后面的洗标识别推理服务，两者在这里都拿不到。
 * 只导出 CLibrary 的调用方用到的两个函数。识别方法：用 stb_image 把图片解码成灰度，
 * 灰度小于 128 的像素算作墨迹，每个至少 16 像素的 8 连通墨迹区域算一个识别结果，框为其外接矩形，
 * 标签为 1 + (int)(6 × 区域像素数 / 框面积)，最大为 6（即 wash_label 的 id 1 到 6）；
 * 按从上到下、从左到右的顺序最多返回 6 个。无法解码的图片返回 0 个。
 * setup.sh 把它编译到 CLibrary 加载的路径。
 */
#include <stdlib.h>
#include <string.h>
#include <stb/stb_image.h>

typedef struct {
    int label, x, y, width, height;
} Rect;

typedef struct {
    unsigned char *buf;
    int size;
} Client;

void *Client_ctor(const unsigned char *buf, int size, int protocol, const char *model, float conf)
{
    Client *client = malloc(sizeof(Client));
    client->buf = malloc(size > 0 ? size : 1);
    memcpy(client->buf, buf, size);
    client->size = size;
    return client;
}

int Client_getresult(void *self, Rect *out)
{
    Client *client = self;
    int w, h, channels, found = 0;
    unsigned char *img = stbi_load_from_memory(client->buf, client->size, &w, &h, &channels, 1);
    if (img == NULL) {
        return 0;
    }
    int *stack = malloc(sizeof(int) * w * h);
    for (int start = 0; start < w * h && found < 6; start++) {
        if (img[start] >= 128) {
            continue;
        }
        int top = 0, count = 0, x0 = w, y0 = h, x1 = -1, y1 = -1;
        stack[top++] = start;
        img[start] = 255;
        while (top > 0) {
            int p = stack[--top], x = p % w, y = p / w;
            count++;
            if (x < x0) x0 = x;
            if (x > x1) x1 = x;
            if (y < y0) y0 = y;
            if (y > y1) y1 = y;
            for (int ny = y - 1; ny <= y + 1; ny++) {
                for (int nx = x - 1; nx <= x + 1; nx++) {
                    if (nx >= 0 && nx < w && ny >= 0 && ny < h && img[ny * w + nx] < 128) {
                        img[ny * w + nx] = 255;
                        stack[top++] = ny * w + nx;
                    }
                }
            }
        }
        if (count < 16) {
            continue;
        }
        int width = x1 - x0 + 1, height = y1 - y0 + 1;
        int label = 1 + (int)(6.0 * count / ((double)width * height));
        out[found].label = label > 6 ? 6 : label;
        out[found].x = x0;
        out[found].y = y0;
        out[found].width = width;
        out[found].height = height;
        found++;
    }
    free(stack);
    stbi_image_free(img);
    return found;
}
