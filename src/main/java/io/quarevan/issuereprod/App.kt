/*
 * Entry point that registers the BouncyCastle provider, then starts Quarkus and blocks until
 * shutdown.
 */
package io.quarevan.issuereprod

import io.quarkus.runtime.Quarkus
import io.quarkus.runtime.annotations.QuarkusMain
import org.bouncycastle.jce.provider.BouncyCastleProvider
import java.security.Security

@QuarkusMain
class App {
    private val TAG: String = "vaadinpushissuereprodAPP"

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // Added before Quarkus.run so startup code already sees the provider.
            Security.addProvider(BouncyCastleProvider())
            Quarkus.run(*args)
            Quarkus.waitForExit()
        }
    }

}
