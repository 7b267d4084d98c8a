package unnamed

object PhoneValidator {
    /** A mainland mobile number: 11 digits starting with 1. */
    fun isValidPhone(phone: String) = Regex("1\\d{10}").matches(phone)
}
