/*
 * Pairs HTTP status codes with readable labels, plus a ZERO entry for code 0. getStatus gives the
 * number, which RxExecute compares with OK to decide on success, and getValue gives the label. The
 * nested ReplyStatus enum holds string reply states and is visible only inside this package.
 * Nothing here looks up an entry by its code.
 */
package com.dornero.frameworktv.network.retrofit;

public enum ResponseStatus {

    ZERO("zero",0),
    Continue("continue",100),
    SwitchingProtocols("switching Protocols",101),
    Processing("processing",102),
    OK("ok",200),
    Created("created", 201),
    Accepted("accepted",202),
    NonAuthoritativeInformation("Non-Authoritative Information",203),
    NoContent("No Content",204),
    ResetContent("Reset Content",205),
    PartialContent("Partial Content",206),
    MultiStatus("Multi-Status",207),
    MultipleChoices("Multiple Choices",300),
    MovedPermanently("Moved Permanently",301),
    MoveTemporarily("Move Temporarily",302),
    SeeOther("See Other",303),
    NotModified("Not Modified",304),
    UseProxy("Use Proxy",305),
    SwitchProxy("Switch Proxy",306),
    TemporaryRedirect("Temporary Redirect",307),
    BadRequest("Bad Request",400),
    Unauthorized("Unauthorized",401),
    PaymentRequired("Payment Required",402),
    Forbidden("Forbidden",403),
    NotFound(" Not Found",404),
    MethodNotAllowed("Method Not Allowed",405),
    NotAcceptable("Not Acceptable",406),
    ProxyAuthenticationRequired(" Proxy Authentication Required",407),
    RequestTimeout("Request Timeout",408),
    Conflict("Conflict",409)
    ;
    private String value;
    private int status;

    /**
     * Enum constructors are implicitly private, so the constants listed above are the only
     * instances.
     */
    ResponseStatus(String value, int status) {
        this.value = value;
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
    public String getValue() {
        return value;
    }

    enum ReplyStatus {
        /**
         * Each constant maps to the string stored with it, which getValue returns; for example,
         * SUCCEED returns "SUCCESS".
         */
        ZERO("0"), SUCCEED("SUCCESS"), MISTRIAL("2"), FAIL("FAIL"), ERROR("ERROR"), NOTLOGIN("NotLogin");

        private String value;

        ReplyStatus(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
