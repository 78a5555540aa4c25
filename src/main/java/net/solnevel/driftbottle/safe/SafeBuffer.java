/*
 * Has no members; CryptoManager.initialize creates and holds one instance.
 */
package net.solnevel.driftbottle.safe;

class SafeBuffer {

}
