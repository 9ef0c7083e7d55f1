/*
 * A generic holder for a server reply: a payload of type T in data plus a message string.
 * ResponseStatus pairs the HTTP codes the app names with their numbers.
 */
package com.norlenor.inntv.network;

/**
 * The server's JSON envelope.
 */
public class Response<T> {
    public T data;
    public String message;

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public enum ResponseStatus {
        OK(200), Created(201), NoContent(204), Unauthorized(401);

        public final int status;

        ResponseStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }
}
