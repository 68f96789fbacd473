package component;

import platform.KoinHolder;

public interface KoinAccess {
    core.Koin getKoin();

    abstract class KoinDefaults {
        public static core.Koin getKoinDefault(KoinAccess koinAccess) {
            // Ignores koinAccess and always resolves through the global holder.
            return KoinHolder.instance.koin().get();
        }
    }
}
