/*
 * Declares an empty response type, with no fields to read from a reply.
 */
package com.melvobex.connect.api.model

class SendTicketResponse
