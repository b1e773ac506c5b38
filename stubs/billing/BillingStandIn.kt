// Plain stand-in for the billing service, which is not served and is not rebuilt here.
package billing

/** Tells whether a product is paid for. Nothing here can buy one, so it answers unpaid. */
object BillingStandIn {

    /** Paid products; only test code adds to it. */
    internal val purchased = HashSet<String>()

    fun isPurchased(productId: String): Boolean = productId in purchased
}
