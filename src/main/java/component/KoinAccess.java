/*
 * Gives access to a Koin container; getKoinDefault ignores its argument and returns the default
 * context's Koin.
 */
package component;

import org.koin.mp.KoinPlatformTools;

public interface KoinAccess {
    org.koin.core.Koin getKoin();

    abstract class KoinDefaults {
        public static org.koin.core.Koin getKoinDefault(KoinAccess koinAccess) {
            return KoinPlatformTools.INSTANCE.defaultContext().get();
        }
    }
}
