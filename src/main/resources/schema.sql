CREATE TABLE IF NOT EXISTS clothes_label (
    id varchar(64) NOT NULL PRIMARY KEY,
    clothes_name varchar(255),
    clothes_img varchar(255),
    label_img text,
    clothes_material varchar(255),
    wash_img_advice varchar(255),
    wash_word_advice text,
    create_time datetime
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS wash_label (
    id int NOT NULL PRIMARY KEY,
    name varchar(255)
) DEFAULT CHARSET = utf8mb4;

INSERT IGNORE INTO wash_label (id, name) VALUES
    (1, '30℃水洗'),
    (2, '不可漂白'),
    (3, '不可滚筒烘干'),
    (4, '低温熨烫'),
    (5, '可干洗'),
    (6, '不可拧干');
