/*
 * Logs one message when the application starts and one when it stops, by observing Quarkus startup
 * and shutdown events as an application-scoped bean.
 */
package io.quarevan.issuereprod

import io.quarkus.runtime.ShutdownEvent
import io.quarkus.runtime.StartupEvent
import jakarta.enterprise.context.ApplicationScoped
import jakarta.enterprise.event.Observes
import org.slf4j.Logger
import org.slf4j.LoggerFactory

@ApplicationScoped
class AppLifecycle {

    private val logger: Logger by lazy { LoggerFactory.getLogger(this::class.java) }

    fun onStart(@Observes ev: StartupEvent?) {
        logger.info("The application has started...")
    }

    fun onStop(@Observes ev: ShutdownEvent?) {
        logger.info("The application is stopping...")
    }
}
