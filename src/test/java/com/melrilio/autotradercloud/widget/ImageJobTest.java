package com.melrilio.autotradercloud.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.melrilio.atclibrary.file.FilePathUtil;
import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.carmanage.DetailEditActivity;
import com.melrilio.autotradercloud.carmanage.ShareAllImageActivity;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.carmanage.widget.CarShareActionSheet;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.widget.viewimage.ShowImageActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** A car's pictures: the big-picture viewer the form opens, and saving the pictures to the phone. */
public class ImageJobTest extends JobTest {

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
        MainActivity main = logIn();
        CarInfoBean car = new CarInfoBean();
        car.infoid = 30001;
        car.carname = "Volkswagen Lavida 2019 1.5L";
        car.carpiclist = backend.getHost() + "/dealer/1001/front.jpg," + backend.getHost() + "/dealer/1001/side.jpg";
        JumpPageController.goShareAllImageActivity(main, car, CarShareActionSheet.ShareOperation.MODEL_DUOTU);
        ShareAllImageActivity share = next(main, ShareAllImageActivity.class);
        call("/dealer/1001/side.jpg");
        settle();
        tap(share.findViewById(R.id.img_download_item_selectIV));
        tap(share.findViewById(R.id.save_TV));
        // while the picture still downloads the screen asks the user to wait, who taps again
        for (int i = 0; i < 20 && !"保存成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            settle();
            tap(share.findViewById(R.id.save_TV));
        }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(FilePathUtil.getSDCardAppPath() + "/savePics").list().length > 0);
    }
}
