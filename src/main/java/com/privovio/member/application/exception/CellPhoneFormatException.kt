package com.privovio.member.application.exception

/**
 * The cellphone number is empty or not a valid number.
 */
class CellPhoneFormatException : Exception("The cellphone number format is wrong.")
