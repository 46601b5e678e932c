"""Routes of the support part (networking library): a session kept in a cookie.

POST /support/session            opens a session: Set-Cookie SESSION=<new id>; answers {"session": id, "data": body}
GET  /support/session            the session of the SESSION cookie, or 401 without a known one
"""
import secrets

from server import LOCK, error, json_response, route

SESSIONS = {}


@route("POST", "/support/session")
def open_session(req):
    sid = secrets.token_hex(12)
    with LOCK:
        SESSIONS[sid] = req.json() if req.body else {}
    return json_response({"session": sid, "data": SESSIONS[sid]}).cookie("SESSION", sid)


@route("GET", "/support/session")
def read_session(req):
    sid = req.cookies.get("SESSION")
    with LOCK:
        data = SESSIONS.get(sid)
    if data is None:
        return error(401, "no session")
    return json_response({"session": sid, "data": data})
