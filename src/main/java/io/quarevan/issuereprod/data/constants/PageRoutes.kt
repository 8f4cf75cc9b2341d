/*
 * Holds route path constants; MAIN and HOME share one value, and the rest begin with a slash.
 */
package io.quarevan.issuereprod.data.constants

object PageRoutes {
    const val MAIN = ""
    const val HOME = ""
    const val API = "/api"
    const val ABOUT = "/about"
    const val SERVICES = "/services"
    const val CONTACT = "/contact"
    const val LOG_IN = "/login"
    const val BLOG = "/blog"
    const val PRIVACY_POLICY = "/privacy-policy"
}
