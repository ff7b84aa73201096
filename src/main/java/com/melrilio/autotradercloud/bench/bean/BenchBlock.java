/*
 * String keys, one per workbench block such as the header bar chart, quick entries, today's
 * schedule, market, article recommendations, compass and tools, held as constants of an annotation
 * type.
 */
package com.melrilio.autotradercloud.bench.bean;

public @interface  BenchBlock {
   String HEADER = "bench_header"; //头部柱形图
   String LOOKING_CAR = "looking_car";//求车
   String EXPRESS_ENTER = "bench_express_enter";//快捷入口
   String TODAY_SCHEDULE = "bench_today_schedule";//今日日程
   String BUSINESS_MARKET = "bench_business_market";//行情
   String ARTICLE_RECOMMEND = "bench_article_recommend";//文章推荐
   String COMPASS = "bench_compass";//罗盘
   String TOOLS = "bench_tools";//工具
   String C1_CLUE_INTRODUCE = "c1_clue_intrduce";//App C1引流汽车之家功能入口
   String PERSONAL_CAR_PACKAGE = "personal_car_package";//个人车源合作
}
