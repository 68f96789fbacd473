/*
 * Adapts a task success callback: casts the result to ProviderService and hands it, with the
 * stored HWProvider, to HwDeviceIdSupport.init$lambda$0.
 */
package app.deviceid;

import com.bun.miitmdid.provider.huawei.HWProvider;
import com.huawei.hmf.tasks.OnSuccessListener;

public final class HwSuccessListener implements OnSuccessListener {
   public final HWProvider provider;

   public HwSuccessListener(HWProvider provider) {
      this.provider = provider;
   }

   @Override
   public final void onSuccess(Object result) {
      HwDeviceIdSupport.init$lambda$0(this.provider, (ProviderService)result);
   }
}
