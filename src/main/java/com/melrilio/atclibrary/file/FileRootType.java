package com.melrilio.atclibrary.file;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 文件存储位置类型
 */
@Retention(RetentionPolicy.CLASS)
public @interface FileRootType {

    // 1.手机内部缓存路径 -> data/data/包名/cache/
    // 该路径下的文件会随着应用程序的卸载而一起删除
    public static final String ROOT_DATA = "root_data";

    // 2.SD卡缓存路径 -> Android/data/包名/cache/，不可用时使用手机内部缓存路径
    // 该路径只是在该软件的目录，在软件卸载的时候会删除
    public static final String SD_DATA_CACHE = "sd_data_cache";

    // 3.SD卡根目录 -> app_name/
    // 该路径可以缓存文件或建立文件夹，图片等较大文件或少数信息频繁读写使用
    public static final String SD_ROOT_APP = "sd_root_app";

}
