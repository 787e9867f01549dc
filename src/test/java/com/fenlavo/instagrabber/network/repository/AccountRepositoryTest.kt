/*
 * Drives login through the LocalRepository and Repository that Graph builds, blocking on each call
 * so every step finishes before it is asserted. One test follows a successful login into the
 * stored account, the current account, the interceptor and a user-info call. The other checks the
 * results returned for a wrong password, a two-factor user, a challenge and a checkpoint.
 */
package com.fenlavo.instagrabber.network.repository

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountRepositoryTest {

    /**
     * A new Graph per test gives each test its own in-memory database, which is closed afterwards.
     */
    private val graph = Graph()

    @After
    fun close() = graph.db.close()

    @Test
    fun loginStoresTheAccountAndSignsItIn() {
        val local = graph.local()
        // The login result becomes an account, and that account is signed in; Graph.signIn uses
        // the same chain.
        graph.repository().signIn(local.account(local.login("demo", "demo-pass").blockingGet())).blockingAwait()

        val stored = graph.repository().accounts().blockingGet().single()
        assertEquals(1001L, stored.pk)
        assertEquals("demo", stored.userName)
        assertTrue(stored.cookie!!.contains("sessionid="))
        // Clearing the interceptor's account shows that repository().account() sets it again from
        // the stored row.
        graph.interceptor.account = null
        assertEquals(stored, graph.repository().account().blockingGet())
        assertEquals(stored, graph.interceptor.account)
        // This user-info call works only because the interceptor now carries the signed-in
        // account.
        assertEquals("Demo Account", graph.network(UserRepositoryFactory.newInstance()).info(1001).blockingFirst().fullName)
    }

    @Test
    fun refusedLoginsComeBackAsTheLoginScreenReadsThem() {
        val local = graph.local()
        val wrong = local.login("demo", "wrong").blockingGet()
        assertNull(wrong.loggedInUser)
        assertEquals("The password you entered is incorrect.", wrong.displayMessage)

        val twoStep = local.login("two_step", "two-pass").blockingGet()
        assertTrue(twoStep.isTwoFactorRequired)
        assertEquals("+** *** ***42", twoStep.twoFactorInfo!!.obfuscatedPhoneNumber)
        // A wrong two-factor code comes back as a result with no logged-in user, not as an error.
        assertNull(local.twoFactorLogin(twoStep.twoFactorInfo!!, "000000").blockingGet().loggedInUser)
        assertEquals(1005L, local.twoFactorLogin(twoStep.twoFactorInfo!!, "123456").blockingGet().loggedInUser!!.userId)

        val challenge = local.login("challenge_case", "challenge-pass").blockingGet()
        assertTrue(challenge.isChallengeRequired && challenge.challenge!!.url!!.contains("/challenge/"))
        assertTrue(local.login("checkpoint_case", "checkpoint-pass").blockingGet().isCheckpointRequired)
    }
}
