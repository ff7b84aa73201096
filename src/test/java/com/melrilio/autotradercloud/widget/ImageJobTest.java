package com.melrilio.autotradercloud.widget;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.melrilio.atclibrary.file.FilePathUtil;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.carmanage.CarJobTest;
import com.melrilio.autotradercloud.carmanage.DetailEditActivity;
import com.melrilio.autotradercloud.carmanage.ShareAllImageActivity;
import com.melrilio.autotradercloud.carmanage.ShareBigImageActivity;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.widget.viewimage.ShowImageActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** A car's pictures: the big-picture viewer the form opens, and saving the pictures to the phone. */
public class ImageJobTest extends CarJobTest {

    @Test
    public void theFormsPictureOpensInTheViewerAtItsPlace() throws Exception {
        MainActivity main = logIn();
        CarInfoBean row = new CarInfoBean();
        row.infoid = 30001;
        JumpPageController.goNewCarDetailEditFromList(main, row, 0);
        DetailEditActivity edit = next(main, DetailEditActivity.class);
        String pictures = backend.getHost() + "/dealer/1001/a.jpg," + backend.getHost() + "/dealer/1001/b.jpg,"
                + backend.getHost() + "/dealer/1001/c.jpg";
        page(edit, "imagePreview", new JSONObject().put("imgurl", pictures).put("index", 1));
        ShowImageActivity viewer = next(edit, ShowImageActivity.class);
        assertEquals("2/3", ((TextView) viewer.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aCarsPictureIsDownloadedAndSaved() throws Exception {
        // the detail page reports the car with the pictures the stand-in keeps for it
        ShareAllImageActivity share = sharePictures(
                backend.getHost() + "/dealer/1001/front.jpg," + backend.getHost() + "/dealer/1001/side.jpg", "多图");
        call("/dealer/1001/side.jpg");
        settle();
        // a finger on the picture itself opens it big; its back returns to the grid
        tap(share.findViewById(R.id.img_download_item_ImageView));
        ShareBigImageActivity big = next(share, ShareBigImageActivity.class);
        tap(big.findViewById(R.id.iv_back));
        finished(big);
        tap(share.findViewById(R.id.img_download_item_selectIV));
        tap(share.findViewById(R.id.save_TV));
        // while the picture still downloads the screen asks the user to wait, who taps again
        for (int i = 0; i < 20 && !"保存成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            settle();
            tap(share.findViewById(R.id.save_TV));
        }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(FilePathUtil.getSDCardAppPath() + "/savePics").listFiles();
        assertEquals(1, saved.length);
        BufferedImage picture = ImageIO.read(saved[0]);
        assertEquals(64, picture.getWidth());
        assertEquals(48, picture.getHeight());
    }
}
