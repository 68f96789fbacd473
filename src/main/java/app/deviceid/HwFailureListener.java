/*
 * Adapts a task failure callback: keeps the given HWProvider and passes it, with the received
 * exception, to HwDeviceIdSupport.init$lambda$1.
 */
package app.deviceid;

import com.bun.miitmdid.provider.huawei.HWProvider;
import com.huawei.hmf.tasks.OnFailureListener;

public final class HwFailureListener implements OnFailureListener {
   public final HWProvider provider;

   public HwFailureListener(HWProvider provider) {
      this.provider = provider;
   }

   @Override
   public final void onFailure(Exception exception) {
      HwDeviceIdSupport.init$lambda$1(this.provider, exception);
   }
}
