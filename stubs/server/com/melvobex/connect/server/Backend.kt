// The replacement backend: a stand-in for the app's real server, which cannot be had here.
// The state (accounts with their devices, wallets, messages and answers) and every /connectapp call.
package com.melvobex.connect.server

import com.melvobex.connect.server.ConnectServer.CheckIn
import com.melvobex.connect.server.ConnectServer.OutboxMessage
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.OffsetDateTime
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** An ErrorResponse (api/model/ErrorResponse.kt) with its HTTP status. */
internal class Failure(val status: Int, val code: Int, message: String) : Exception(message) {
    fun json() = Json.write(mapOf("code" to code, "message" to message))
}

internal class Account(val user: MutableMap<String, Any?>) {
    val id get() = user["id"] as Long
    val email get() = user["email"] as String
    val phone get() = user["phone"] as String?
    val devices = LinkedHashMap<String, Device>()
    val holdings = mutableListOf<Holding>()
    val messages = mutableListOf<MutableMap<String, Any?>>()
    val answers = LinkedHashMap<String, Any>()
    fun ticketUser() = mapOf("id" to id, "firstname" to user["firstname"], "lastname" to user["lastname"], "email" to email)
}

internal class Device(val id: String, var name: String, val code: String, var score: Int, var token: String, var pushToken: String? = null) {
    fun json() = mapOf("code" to code, "id" to id, "name" to name, "score" to score)
}

/** A ticket (wire format) in a user's wallet, with the event it is for. */
internal class Holding(val eventId: Long, val ticket: MutableMap<String, Any?>)

internal class Backend(private val settings: ConnectServer.Settings, base: String) {
    companion object {
        const val VENUE_ID = 10438L
        const val LINK = "https://connect.melvobex.com/app/authenticate/"
        const val SCORE_VERIFIED = 100
        const val SEND_STATUS_NONE = 0L
        const val SEND_STATUS_PENDING = 36001L
        const val SEND_STATUS_SENT = 36002L
        const val PAGE_SIZE = 5
        private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
        private val FIELD = Regex("(\\w+)=\"([^\"]*)\"")
        private val VERSION = Regex("/(\\d+)/")
    }

    private class Signin(val email: String, val deviceId: String, val deviceName: String, val resetPhone: Boolean, val verified: Boolean, val code: String)
    private class PhoneCheck(val accountId: Long, val phone: String, val code: String)
    private class Session(val account: Account, val device: Device)

    private val random = SecureRandom()
    private val seed = Seed.load(base)
    val events = seed.events.associateBy { it["id"] as Long }
    val accounts = mutableListOf<Account>()
    private val signins = HashMap<String, Signin>()
    private val phoneChecks = HashMap<String, PhoneCheck>()
    private var nextUserId = seed.users.maxOf { it["id"] as Long } + 1
    val outbox = mutableListOf<OutboxMessage>()
    val trackedEvents = mutableListOf<Map<String, Any?>>()
    val checkIns = mutableListOf<CheckIn>()

    init {
        seed.users.forEach { createAccount(it) }
    }

    fun account(email: String) = accounts.firstOrNull { it.email.equals(email.trim(), ignoreCase = true) }

    /** Answers one /connectapp call: a JSON value, or a Failure. */
    fun handle(method: String, path: String, query: Map<String, String>, userAgent: String?, authorization: String?, body: Any?): Any? {
        val version = userAgent?.let { VERSION.find(it) }?.groupValues?.get(1)?.toLongOrNull() ?: 0
        if (version < settings.minAppVersion) throw Failure(426, 426, "Please update the app.")
        when ("$method $path") {
            "POST /signin" -> return signin(body.obj())
            "POST /authenticate" -> return authenticate(body.obj())
            "POST /analytics/events" -> return track(authorization?.let { session(it) }, body.obj())
        }
        if (path != "/onboardingstep" && path != "/me" && !path.startsWith("/me/")) throw Failure(404, 404, "Not found")
        val session = session(authorization)
        val account = session.account
        val interaction = Regex("/me/messages/([^/]+)/interaction").matchEntire(path)
        return when {
            method == "POST" && path == "/onboardingstep" -> mapOf("nextstep" to nextStep(account, body.obj()["currentstep"] as? String))
            method == "GET" && path == "/me" -> account.user
            method == "PUT" && path == "/me" -> updateUser(account, body.obj())
            method == "POST" && path == "/me/phone" -> registerPhone(account, body.obj())
            method == "PUT" && path == "/me/phone" -> validatePhone(account, body.obj())
            method == "POST" && path == "/me/shopauthenticate" -> authenticateShop(account, body.obj())
            method == "POST" && path == "/me/devices" -> emptyMap<String, Any>().also {
                session.device.pushToken = body.obj()["token"] as? String ?: throw Failure(400, 1000, "Malformed request")
            }
            method == "DELETE" && path == "/me/devices" -> emptyMap<String, Any>().also { session.device.pushToken = null }
            method == "GET" && path == "/me/device" -> session.device.json()
            method == "GET" && path == "/me/wallet" -> mapOf("future" to walletEvents(account, past = false),
                "featureditems" to seed.data["featureditems"], "browsealleventsurl" to seed.data["browsealleventsurl"])
            method == "GET" && path == "/me/wallet/history" -> mapOf("history" to walletEvents(account, past = true))
            method == "POST" && path == "/me/wallet/send" -> sendTicket(account, body.obj())
            method == "GET" && path == "/me/messages" -> messages(account, query)
            method == "POST" && interaction != null -> answer(account, interaction.groupValues[1], body.obj())
            else -> throw Failure(404, 404, "Not found")
        }
    }

    private fun code() = "%04d".format(random.nextInt(10000))

    private fun secret() = ByteArray(32).also { random.nextBytes(it) }.let { Base64.getUrlEncoder().withoutPadding().encodeToString(it) }

    private fun send(channel: String, to: String, subject: String?, text: String, code: String?) {
        outbox += OutboxMessage(channel, to, subject, text, code)
        println("[server] $channel to $to${subject?.let { " ($it)" } ?: ""}: $text")
    }

    private fun signin(request: Map<String, Any?>): Any {
        val typed = request["email"] as? String
        val email = typed?.trim()
        val deviceId = request["deviceid"] as? String
        if (email == null || !EMAIL.matches(email)) throw Failure(400, 1003, "Please enter a valid e-mail address.")
        if (deviceId.isNullOrEmpty()) throw Failure(400, 1000, "Malformed request")
        if ((request["accountid"] as? Long ?: VENUE_ID) != VENUE_ID) throw Failure(400, 1004, "Unknown account.")
        val resetPhone = request["resetphone"] == true
        val verified = Attestation.passed(request["safetynetattestation"] as? String, typed!!, deviceId)
        val code = code()
        val token = secret()
        signins[token] = Signin(email, deviceId, request["devicename"] as? String ?: "", resetPhone, verified, code)
        val phone = account(email)?.phone
        return if (phone != null && !resetPhone) {
            send("sms", phone, null, "Your Connect sign-in code is $code.", code)
            mapOf("authtoken" to token, "signintype" to "sms", "maskedphone" to phone.take(3) + "*".repeat(phone.length - 5) + phone.takeLast(2))
        } else {
            send("email", email, "Your sign-in code", "Your sign-in code is $code. Or open $LINK$code on your phone.", code)
            mapOf("authtoken" to token, "signintype" to "email")
        }
    }

    private fun authenticate(request: Map<String, Any?>): Any {
        val signin = signins[request["authtoken"]] ?: throw Failure(400, 1001, "This sign-in has expired. Please start again.")
        if (request["pincode"] != signin.code) throw Failure(400, 1002, "The code is not correct.")
        val known = account(signin.email)
        if (known != null && signin.deviceId !in known.devices && known.devices.size >= settings.maxDevices) {
            throw Failure(400, 1007, "You use this account on too many devices.")
        }
        signins.remove(request["authtoken"])
        val account = known ?: createAccount(mutableMapOf("email" to signin.email))
        if (signin.resetPhone) account.user.remove("phone")
        val score = if (signin.verified) SCORE_VERIFIED else 0
        val token = secret()
        val device = account.devices[signin.deviceId]?.apply { name = signin.deviceName; this.score = score; this.token = token }
        val step = if (known != null && device == null) "welcomenewdevice" else nextStep(account, null)
        val current = device ?: Device(signin.deviceId, signin.deviceName, deviceCode(), score, token).also { account.devices[it.id] = it }
        return mapOf("nextstep" to step, "token" to token, "user" to account.user, "device" to current.json())
    }

    private fun deviceCode() = (1..6).map { "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"[random.nextInt(32)] }.joinToString("")

    /** Checks the Authorization header that security.Signature builds; anything else is a 401. */
    private fun session(header: String?): Session {
        val unauthorized = Failure(401, 401, "Please sign in again.")
        if (header == null || !header.startsWith("Signature ")) throw unauthorized
        val f = FIELD.findAll(header).associate { it.groupValues[1] to it.groupValues[2] }
        val account = accounts.firstOrNull { it.id == f["user"]?.toLongOrNull() } ?: throw unauthorized
        val device = account.devices[f["device"]] ?: throw unauthorized
        val timestamp = f["timestamp"]?.toLongOrNull() ?: throw unauthorized
        if (f["venue"] != VENUE_ID.toString() || Math.abs(System.currentTimeMillis() / 1000 - timestamp) > 300) throw unauthorized
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(device.token.toByteArray(), "HmacSHA256")) }
        val expected = Base64.getEncoder().encodeToString(
            mac.doFinal("${f["version"]}:${f["venue"]}:${f["user"]}:${f["device"]}:$timestamp".toByteArray()))
        if (!MessageDigest.isEqual(expected.toByteArray(), (f["signature"] ?: "").toByteArray())) throw unauthorized
        return Session(account, device)
    }

    /** The step after `current`: a phone first (unless optional and passed), then the names, then done. */
    private fun nextStep(account: Account, current: String?): String {
        val steps = listOf("welcomenewdevice", "inputphone", "inputphoneoptional", "editprofile", "done")
        if (current != null && current !in steps) throw Failure(400, 1000, "Unknown onboarding step.")
        val passedPhone = steps.indexOf(current) >= 1
        if (account.phone == null && !(settings.phoneOptional && passedPhone)) {
            return if (settings.phoneOptional) "inputphoneoptional" else "inputphone"
        }
        val names = listOf("firstname", "lastname").all { (account.user[it] as? String).isNullOrBlank().not() }
        return if (names) "done" else "editprofile"
    }

    private fun updateUser(account: Account, user: Map<String, Any?>): Any {
        for (key in listOf("firstname", "middlename", "lastname", "avatar", "country", "optin")) {
            account.user[key] = user[key]
        }
        return account.user
    }

    private fun registerPhone(account: Account, request: Map<String, Any?>): Any {
        val raw = (request["phone"] as? String)?.filter { it.isDigit() || it == '+' } ?: ""
        val phone = if (raw.startsWith("00")) "+" + raw.drop(2) else raw
        if (!Regex("\\+[1-9][0-9]{6,14}").matches(phone)) throw Failure(400, 1005, "Please enter a valid phone number.")
        val code = code()
        val token = secret()
        phoneChecks[token] = PhoneCheck(account.id, phone, code)
        send("sms", phone, null, "Your Connect verification code is $code.", code)
        return mapOf("authtoken" to token)
    }

    private fun validatePhone(account: Account, request: Map<String, Any?>): Any {
        val check = phoneChecks[request["authtoken"]]?.takeIf { it.accountId == account.id }
            ?: throw Failure(400, 1001, "This verification has expired. Please start again.")
        if (request["pincode"] != check.code) throw Failure(400, 1002, "The code is not correct.")
        phoneChecks.remove(request["authtoken"])
        account.user["phone"] = check.phone
        return account.user
    }

    private fun authenticateShop(account: Account, request: Map<String, Any?>): Any {
        val code = request["code"] as? String
        if (request["venueid"] != VENUE_ID) throw Failure(400, 1004, "Unknown venue.")
        if (code?.length != 72) throw Failure(400, 1006, "This code is not valid.")
        checkIns += CheckIn(account.id, VENUE_ID, code, OffsetDateTime.now())
        return emptyMap<String, Any>()
    }

    private fun track(session: Session?, request: Map<String, Any?>): Any {
        val events = request["events"].objects()
        if (events.any { it["ts"] !is String || it["type"] !is String || it["venueid"] !is Long }) throw Failure(400, 1000, "Malformed request")
        events.forEach { trackedEvents += it + ("user" to session?.account?.id) }
        return emptyMap<String, Any>()
    }

    /** A new account gets its own copy of the seed's wallet and messages, and any tickets sent to its email. */
    private fun createAccount(user: MutableMap<String, Any?>): Account {
        val account = Account(Json.copy(user).also { if ("id" !in it) it["id"] = nextUserId++ })
        var n = 0L
        for (entry in seed.wallet) for (seedTicket in entry["tickets"].objects()) {
            val ticket = Json.copy(seedTicket)
            ticket["id"] = account.id * 100 + ++n
            ticket["orderid"] = account.id * 100 + seedTicket["orderid"] as Long
            ticket["barcode"] = "10438%010d".format(ticket["id"])
            account.holdings += Holding(entry["event"] as Long, ticket)
        }
        account.messages += Json.copy(seed.messages)
        accounts += account
        for (sender in accounts) for (holding in sender.holdings.toList()) {
            val receiver = holding.ticket["receiver"] as Map<*, *>?
            if (holding.ticket["sendstatus"] == SEND_STATUS_PENDING && account.email.equals(receiver?.get("email") as String?, ignoreCase = true)) {
                deliver(sender, holding, account)
            }
        }
        return account
    }

    private fun walletEvents(account: Account, past: Boolean): List<Map<String, Any?>> {
        val now = OffsetDateTime.now()
        return account.holdings.groupBy { it.eventId }
            .mapNotNull { (id, holdings) -> events[id]?.let { it to holdings } }
            .filter { (event, _) -> date(event["endts"]).isBefore(now) == past }
            .sortedBy { (event, _) -> date(event["startts"]).let { if (past) -it.toEpochSecond() else it.toEpochSecond() } }
            .map { (event, holdings) -> mapOf("event" to event, "tickets" to holdings.map { it.ticket }) }
    }

    private fun sendTicket(account: Account, request: Map<String, Any?>): Any {
        val email = (request["email"] as? String)?.trim() ?: ""
        val holding = account.holdings.firstOrNull { it.ticket["id"] == request["id"] }
        val event = holding?.let { events[it.eventId] }
        val now = OffsetDateTime.now()
        when {
            holding == null || event == null || date(event["endts"]).isBefore(now) -> throw Failure(400, 1010, "This ticket is not in your wallet.")
            holding.ticket["orderid"] != request["orderid"] -> throw Failure(400, 1011, "This ticket does not belong to that order.")
            holding.ticket["receiver"] != null -> throw Failure(400, 1012, "This ticket has already been sent.")
            (holding.ticket["accesscontrolstatus"] ?: 0L) != 0L -> throw Failure(400, 1013, "This ticket has already been scanned.")
            event["sendtofriendcutoff"]?.let { now.isBefore(date(it)) } != true -> throw Failure(400, 1014, "This ticket can no longer be sent.")
            !EMAIL.matches(email) -> throw Failure(400, 1003, "Please enter a valid e-mail address.")
            email.equals(account.email, ignoreCase = true) -> throw Failure(400, 1015, "You cannot send a ticket to yourself.")
        }
        val receiver = account(email)
        send("email", email, "A ticket for ${event!!["name"]}",
            "${account.ticketUser().let { listOfNotNull(it["firstname"], it["lastname"]).joinToString(" ").ifEmpty { account.email } }} " +
                "sent you a ticket for ${event["name"]}. Sign in to the app with $email to see it.", null)
        if (receiver != null) {
            deliver(account, holding!!, receiver)
        } else {
            holding!!.ticket["receiver"] = mapOf("id" to 0L, "email" to email)
            holding.ticket["sendstatus"] = SEND_STATUS_PENDING
        }
        return holding.ticket["receiver"]!!
    }

    /** Marks the sender's ticket sent and puts the ticket in the receiver's wallet. */
    private fun deliver(sender: Account, holding: Holding, receiver: Account) {
        holding.ticket["receiver"] = receiver.ticketUser()
        holding.ticket["sendstatus"] = SEND_STATUS_SENT
        receiver.holdings.removeIf { it.ticket["id"] == holding.ticket["id"] }
        receiver.holdings += Holding(holding.eventId, Json.copy(holding.ticket).also {
            it["user"] = sender.ticketUser()
            it.remove("receiver")
            it["sendstatus"] = SEND_STATUS_NONE
        })
    }

    /** Newest first, at or after `from` and strictly older than `until`, PAGE_SIZE at a time. */
    private fun messages(account: Account, query: Map<String, String>): Any {
        val bound = { name: String ->
            try {
                query[name]?.let { OffsetDateTime.parse(it.replace(' ', '+')) }
            } catch (e: Exception) {
                throw Failure(400, 1000, "Malformed date: $name")
            }
        }
        val from = bound("from")
        val until = bound("until")
        val page = account.messages
            .filter { m -> date(m["date"]).let { (from == null || !it.isBefore(from)) && (until == null || it.isBefore(until)) } }
            .sortedByDescending { date(it["date"]).toInstant() }
            .take(PAGE_SIZE)
            .map { message ->
                val answer = account.answers[message["id"]] ?: return@map message
                Json.copy(message).also { it["interaction"] = it["interaction"].obj() + ("value" to answer) }
            }
        return mapOf("messages" to page)
    }

    /** Stores an answer after checking that it fits the message's interaction. */
    private fun answer(account: Account, id: String, request: Map<String, Any?>): Any {
        val message = account.messages.firstOrNull { it["id"] == id } ?: throw Failure(404, 1020, "Unknown message.")
        val interaction = message["interaction"] as? Map<*, *> ?: throw Failure(400, 1021, "This message takes no answer.")
        val answer = request["answer"]
        val fits = when (interaction["type"]) {
            "multiplechoice" -> interaction["multiplechoiceelements"].objects().any { it["key"] == answer }
            "rating" -> answer is Long && answer in 1..5
            "form" -> answer is Map<*, *> && interaction["formelements"].objects().let { elements ->
                answer.keys.all { key -> elements.any { it["key"] == key } } && elements.all {
                    val value = (answer[it["key"]] as? String).orEmpty()
                    value.isNotBlank() && (it["type"] != "email" || EMAIL.matches(value))
                }
            }
            "sliders" -> answer is Map<*, *> && interaction["sliderelements"].objects().let { sliders ->
                answer.keys == sliders.map { it["key"] }.toSet() && sliders.all {
                    val value = answer[it["key"]] as? Long
                    val from = it["from"] as Long
                    value != null && value >= from && value <= it["to"] as Long && (value - from) % it["step"] as Long == 0L
                }
            }
            else -> false
        }
        if (!fits) throw Failure(400, 1022, "This answer does not fit the question.")
        account.answers[id] = answer!!
        return emptyMap<String, Any>()
    }
}

/**
 * Checks the JWS of the SafetyNet stand-in: the digest in its third part, the nonce that
 * SafetynetDeviceVerifier builds (MD5 of email and device id first) and both integrity verdicts.
 */
internal object Attestation {
    fun passed(jws: String?, email: String, deviceId: String): Boolean = try {
        val parts = jws!!.split('.')
        val decoder = Base64.getUrlDecoder()
        val digest = MessageDigest.getInstance("SHA-256").digest("${parts[0]}.${parts[1]}".toByteArray())
        val payload = Json.parse(String(decoder.decode(parts[1]))).obj()
        val nonce = Base64.getDecoder().decode(payload["nonce"] as String)
        val expected = MessageDigest.getInstance("MD5").digest((email + deviceId).toByteArray())
        parts.size == 3 && MessageDigest.isEqual(decoder.decode(parts[2]), digest) &&
            nonce.size >= 16 && MessageDigest.isEqual(nonce.copyOf(16), expected) &&
            payload["ctsProfileMatch"] == true && payload["basicIntegrity"] == true
    } catch (e: Exception) {
        false
    }
}
