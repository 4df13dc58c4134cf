/*
 * Lets one factory class stand in for twelve different Firebase component factories. The index
 * passed at construction fixes, for the object's lifetime, which static registrar method create
 * calls with the container it is handed. Several indices reach the same registrar class through
 * different methods. For example, 1 to 3 all go to TransportRegistrar and 4 to 7 all go to
 * ExecutorsRegistrar.
 */
package registrars;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.dynamiclinks.internal.FirebaseDynamicLinkRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

/**
 * Класс {@link RegistrarFactory} создаёт компоненты.
 */
public final class RegistrarFactory implements ComponentFactory {
    /**
     * Set once and never changed. Values 0 to 10 select a specific case, and any other value
     * selects the default.
     */
    public final int registrarIndex;

    /**
     * Конструктор RegistrarFactory(int id) принимает порядковый номер реестра.
     */
    public RegistrarFactory(final int id) {
        registrarIndex = id;
    }

    @Override
    public final Object create(final ComponentContainer container) {
        switch (registrarIndex) {
            case 0:
                return AbtRegistrar.a(container);
            case 1:
                return TransportRegistrar.c(container);
            case 2:
                return TransportRegistrar.b(container);
            case 3:
                return TransportRegistrar.a(container);
            case 4:
                return ExecutorsRegistrar.g(container);
            case 5:
                return ExecutorsRegistrar.e(container);
            case 6:
                return ExecutorsRegistrar.a(container);
            case 7:
                return ExecutorsRegistrar.d(container);
            case 8:
                return FirebaseDynamicLinkRegistrar.a(container);
            case 9:
                return FirebaseInstallationsRegistrar.a(container);
            case 10:
                return DefaultUserAgentPublisher.a(container);
            // Reached by 11 and by every index outside 0 to 10, negatives included, so a wrong
            // index silently yields a sessions component rather than failing.
            default:
                return FirebaseSessionsRegistrar.a(container);
        }
    }
}
