#!/usr/bin/env bash
# 运行测试或启动前执行，可重复执行：安装 Debian 包，启动 MariaDB，建库建用户，建图片目录，编译模型替身
set -e
cd "$(dirname "$0")"
missing=""
for pkg in mariadb-server libstb-dev; do
    dpkg -s "$pkg" >/dev/null 2>&1 || missing="$missing $pkg"
done
if [ -n "$missing" ]; then
    apt-get update -q
    DEBIAN_FRONTEND=noninteractive apt-get install -y -q $missing
fi
mysqladmin ping >/dev/null 2>&1 || service mariadb start
mysql -e "CREATE DATABASE IF NOT EXISTS clothes_label DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'brisavel'@'localhost' IDENTIFIED BY 'brisavel';
GRANT ALL ON clothes_label.* TO 'brisavel'@'localhost';"
mkdir -p /var/lib/clothes-label/file /yolov5/clients/c++/build
cc -O2 -shared -fPIC -o /yolov5/clients/c++/build/libc_clientSDK.so stubs/yolov5/client_sdk.c -lstb
