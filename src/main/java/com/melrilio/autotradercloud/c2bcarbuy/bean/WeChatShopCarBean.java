/*
 * Data bean for one WeChat shop car-sale lead, with helpers that turn its numeric state, follow-up
 * status and handling status into display text and a tag color. Each helper checks the known codes
 * in turn. On any other value it falls back to an empty string, or to orange for the color.
 */
package com.melrilio.autotradercloud.c2bcarbuy.bean;

import android.content.Context;
import android.support.annotation.ColorInt;

import com.melrilio.autotradercloud.R;

public class WeChatShopCarBean {
   public long orderno; //订单编号
   public long dcolid; //线索id
   public long dcsid; //销售线索id
   public long dccclid; //销售线索详情id
   public int dealerid; //经纪人id
   public int brandid; //品牌Id
   public String brandname; //品牌名称
   public int seriesid; //车系Id
   public String seriesname; //车系名称
   public int specid; //车型id
   public String specname; //车型名称
   public int memberid;
   public String fullname; //客户姓名
   public String mobileext; //手机号
   public int state; //订单状态 #5未联系、12已查看电话、17约看车、20已看车、34战败、35已收购 #
   public double vmamount; //估价
   public String createtime; //创建时间
   public String lasttime;
   public double mileage; //里程
   public String registrationtime; //上牌时间
   public String cityname;  //城市名字
   public String fromtype; // 客户来源类型，手机APP, 微信，PC
   public int tracestatus; //跟进状态 #0未跟进,1 继续跟进 ,2战败 ,3已收购#
   public int handlestatus; //处理状态  #0待处理,1已处理#
   @ColorInt
   private int statColor;

   /**
    * Any state at or below 5, including 0 and negative values, reads as 未联系. For example, state 12
    * gives 已查看电话, while state 13 matches no branch and gives "".
    */
   public String getStateName() {
      if (state <= 5) {
         return "未联系";
      } else if (state == 12) {
         return "已查看电话";
      } else if (state == 17) {
         return "约看车";
      } else if (state == 20) {
         return "已看车";
      } else if (state == 34) {
         return "战败";
      } else if (state == 35) {
         return "已收购";
      } else {
         return "";
      }
   }

   @ColorInt
   public int getStatColor(Context context) {
      if (state == 34) {
         return context.getResources().getColor(R.color.ColorRedTag);
      } else if (state == 35) {
         return context.getResources().getColor(R.color.ColorGreenTag2);
      } else {
         return context.getResources().getColor(R.color.ColorOrangeTag);
      }
   }

   /**
    * Codes 0 to 3 map to labels, and any other value, such as 4, yields "".
    */
   public String getTraceStatusText() {

      String traceStatusName;
      switch (tracestatus) {
         case 0: // 未跟进
            traceStatusName = "未跟进";
            break;
         case 1: // 继续跟进
            traceStatusName = "继续跟进";
            break;
         case 2: // 战败
            traceStatusName = "战败";
            break;
         case 3: // 已收购
            traceStatusName = "已收购";
            break;
         default:
            traceStatusName = "";
      }
      return traceStatusName;
   }

   /**
    * Returns "" for any handlestatus other than 0 or 1.
    */
   public CharSequence getHandleTraceStatusText() {
      if (handlestatus == 0) {
         return "待处理";
      } else if (handlestatus == 1) {
         return "已处理";
      } else {
         return "";
      }
   }
}
