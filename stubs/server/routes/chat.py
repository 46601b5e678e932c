"""Member chat routes (a stand-in for the chat service the app's genesyschat package calls).

The app's calls (Retrofit ChatApi, base URL = the environment's genesysBaseURL, .../chat/):
  GET  /chat/config                                   the chat settings (data/chat_config.json)
  POST /chat/chat/ChatInbound                         request a chat (form: userData[...], firstName, lastName)
  POST /chat/chat/ChatInbound/<id>/refresh            the transcript from transcriptPosition on
  POST /chat/chat/ChatInbound/<id>/send               a message of the member
  POST /chat/chat/ChatInbound/<id>/file/limits        the file limits and what the chat used of them
  POST /chat/chat/ChatInbound/<id>/file               a file of the member (multipart)
  POST /chat/chat/ChatInbound/<id>/file/<fid>/download
  POST /chat/chat/ChatInbound/<id>/disconnect         the member ends the chat
  POST /chat/internal_statistic/<channel>             the channel's expected wait in seconds
Each chat keeps its participants and its transcript; a refresh returns what was posted since the
client's position. The member is the signed-in user of the request's bearer token (routes/signin.py);
the chat's alias, secureKey and userId must match the chat.

The agent side posts through the same chats (a test or a person plays the representative):
  GET  /chat/agent/chats                              the chats, newest first
  GET  /chat/agent/<id>                               one chat with its transcript
  POST /chat/agent/<id>/join   {"nickname"}           -> {"participantId"}
  POST /chat/agent/<id>/send   {"participantId", "text"}
  POST /chat/agent/<id>/file   {"participantId", "fileName", "contentBase64"}
  POST /chat/agent/<id>/leave  {"participantId"}      the last agent leaving ends the chat
"""
import base64, mimetypes, re, secrets, time, uuid

from server import route, json_response, error, data, Response, LOCK
from routes.signin import _token_user

P = "/chat"
IN = P + "/chat/ChatInbound"
CHATS = {}          # chatId -> chat
USER_ID, SYSTEM_ID, FIRST_AGENT_ID = 1, 2, 3


def _service():
    return data("chat_service")


def _now():
    return int(time.time() * 1000)


def _member(req):
    """The signed-in user of any bearer token the request carries, else None."""
    for value in req.headers.get_all("Authorization") or []:
        if value.lower().startswith("bearer "):
            user = _token_user(value[7:].strip())
            if user:
                return user
    return None


def _post(chat, kind, participant, text="", user_data=None):
    event = {"from": {"nickname": participant["nickname"], "participantId": participant["participantId"],
                      "type": participant["type"]},
             "index": len(chat["transcript"]) + 1, "type": kind, "utcTime": _now(), "text": text,
             "eventAttributes": {}}
    if user_data is not None:
        event["userData"] = user_data
    chat["transcript"].append(event)
    return event


def _answer(chat, messages=None, **extra):
    answer = {"alias": chat["alias"], "chatEnded": chat["ended"], "chatId": chat["chatId"],
              "messages": messages if messages is not None else [], "monitored": False,
              "nextPosition": len(chat["transcript"]) + 1, "secureKey": chat["secureKey"], "statusCode": 0,
              "userId": chat["userId"]}
    answer.update(extra)
    return json_response(answer)


def _client_chat(req, chat_id, fields):
    """(chat, None) when the chat exists, belongs to the request's member and fields match it; else (None, response)."""
    user = _member(req)
    if not user:
        return None, error(401, "not signed in")
    chat = CHATS.get(chat_id)
    if not chat:
        return None, error(404, "no chat " + chat_id)
    if chat["guid"] != user["guid"]:
        return None, error(403, "not this member's chat")
    for key in ("alias", "secureKey", "userId"):
        if fields.get(key) != chat[key]:
            return None, error(403, "wrong " + key)
    return chat, None



@route("GET", P + "/config")
def config(req):
    return json_response(data("chat_config"))


@route("POST", IN)
def request_chat(req):
    user = _member(req)
    if not user:
        return error(401, "not signed in")
    form = req.form()
    if form.get("userData[operation]") != "requestChat":
        return error(400, "unknown operation")
    first = form.get("firstName") or user["firstName"]
    last = form.get("lastName") or user["lastName"]
    client = {"participantId": USER_ID, "nickname": (first + " " + last).strip(), "type": "Client"}
    chat = {"chatId": uuid.uuid4().hex[:16], "alias": "117", "secureKey": secrets.token_hex(8),
            "userId": secrets.token_hex(6), "guid": user["guid"], "lob": form.get("userData[GVP_LOB]"),
            "requestType": form.get("userData[WEB_REQUEST_TYPE]"), "userData": {k: v for k, v in form.items()},
            "participants": [client], "transcript": [], "ended": False, "files": {}, "downloads": 0,
            "started": _now()}
    with LOCK:
        CHATS[chat["chatId"]] = chat
        joined = _post(chat, "ParticipantJoined", client)
    return _answer(chat, [joined])


@route("POST", IN + "/(?P<chat_id>[0-9a-f]+)/refresh")
def refresh(req, chat_id):
    form = req.form()
    chat, fail = _client_chat(req, chat_id, form)
    if fail:
        return fail
    try:
        position = int(form.get("transcriptPosition", "1"))
    except ValueError:
        return error(400, "transcriptPosition")
    with LOCK:
        messages = [e for e in chat["transcript"] if e["index"] >= position]
        return _answer(chat, messages)


@route("POST", IN + "/(?P<chat_id>[0-9a-f]+)/send")
def send(req, chat_id):
    form = req.form()
    chat, fail = _client_chat(req, chat_id, form)
    if fail:
        return fail
    if chat["ended"]:
        return error(400, "the chat has ended")
    text = form.get("message", "")
    if not text.strip():
        return error(400, "empty message")
    with LOCK:
        _post(chat, "Message", chat["participants"][0], text)
        return _answer(chat)


def _limits():
    return _service()["limits"]


def _used(chat):
    uploads = [f for f in chat["files"].values() if f["source"] == "client"]
    return len(uploads), sum(f["size"] for f in uploads)


@route("POST", IN + "/(?P<chat_id>[0-9a-f]+)/file/limits")
def file_limits(req, chat_id):
    chat, fail = _client_chat(req, chat_id, req.form())
    if fail:
        return fail
    lim = _limits()
    count, total = _used(chat)
    user_data = {"download-attempts": str(lim["download-attempts"]), "upload-max-files": str(lim["upload-max-files"]),
                 "delete-file": lim["delete-file"], "upload-max-file-size": str(lim["upload-max-file-size"]),
                 "used-download-attempts": str(chat["downloads"]), "used-upload-max-total-size": str(total),
                 "upload-need-agent": lim["upload-need-agent"], "used-upload-max-files": str(count),
                 "upload-max-total-size": str(lim["upload-max-total-size"]),
                 "upload-file-types": lim["upload-file-types"]}
    return _answer(chat, [{"userData": user_data}])


def _multipart(req):
    """{name: (filename, content type, bytes)} of a multipart/form-data body (parts may carry any content type)."""
    m = re.search(r'boundary="?([^";]+)"?', req.header("Content-Type", ""))
    parts = {}
    if not m:
        return parts
    for chunk in req.body.split(b"--" + m.group(1).encode())[1:]:
        if chunk.startswith(b"--"):
            break
        head, _, content = chunk.lstrip(b"\r\n").partition(b"\r\n\r\n")
        headers = {}
        for line in head.decode("utf-8", "replace").split("\r\n"):
            key, _, value = line.partition(":")
            headers[key.strip().lower()] = value.strip()
        disposition = headers.get("content-disposition", "")
        name = re.search(r'\bname="([^"]*)"', disposition)
        filename = re.search(r'filename="([^"]*)"', disposition)
        if name:
            parts[name.group(1)] = (filename.group(1) if filename else None,
                                    headers.get("content-type", "application/octet-stream"), content[:-2])
    return parts


def _file_error(chat, name, size, source):
    """The chat service's refusal of a file (code, advice), or None."""
    lim = _limits()
    ext = name.rsplit(".", 1)[-1].lower() if "." in name else ""
    count, total = _used(chat)
    if source == "client" and lim["upload-need-agent"] and not any(p["type"] == "Agent" for p in chat["participants"]):
        return 240, "Files can be sent once a representative has joined the chat."
    if ext not in lim["upload-file-types"].split(":"):
        return 241, "Files of this type can't be sent in chat."
    if size > lim["upload-max-file-size"]:
        return 242, "The file is larger than %d MB." % (lim["upload-max-file-size"] // (1024 * 1024))
    if source == "client" and count >= lim["upload-max-files"]:
        return 243, "This chat has reached its number of files."
    if source == "client" and total + size > lim["upload-max-total-size"]:
        return 244, "This chat has reached its total size of files."
    return None


def _store_file(chat, participant, name, content_type, content, source):
    file_id = uuid.uuid4().hex[:12]
    chat["files"][file_id] = {"name": name, "type": content_type, "size": len(content), "content": content,
                              "source": source}
    _post(chat, "FileUploaded", participant, "", {"file-id": file_id, "file-name": name,
                                                  "file-size": len(content), "file-type": content_type})
    return file_id


@route("POST", IN + "/(?P<chat_id>[0-9a-f]+)/file")
def upload(req, chat_id):
    parts = _multipart(req)
    fields = {k: v[2].decode("utf-8") for k, v in parts.items() if k != "file"}
    chat, fail = _client_chat(req, chat_id, fields)
    if fail:
        return fail
    if chat["ended"] or "file" not in parts:
        return error(400, "no file or the chat has ended")
    name, content_type, content = parts["file"]
    with LOCK:
        refused = _file_error(chat, name or "", len(content), "client")
        if refused:
            return _answer(chat, errors=[{"code": refused[0], "advice": refused[1]}])
        file_id = _store_file(chat, chat["participants"][0], name, content_type, content, "client")
        return _answer(chat, userData={"file-id": file_id})


@route("POST", IN + "/(?P<chat_id>[0-9a-f]+)/file/(?P<file_id>[0-9a-f]+)/download")
def download(req, chat_id, file_id):
    chat, fail = _client_chat(req, chat_id, req.form())
    if fail:
        return fail
    with LOCK:
        f = chat["files"].get(file_id)
        if not f:
            return error(404, "no file " + file_id)
        if chat["downloads"] >= _limits()["download-attempts"]:
            return error(403, "download attempts used up")
        chat["downloads"] += 1
    return Response(200, f["content"], f["type"],
                    [("Content-Disposition", "attachment; filename=\"%s\"" % f["name"])])


@route("POST", IN + "/(?P<chat_id>[0-9a-f]+)/disconnect")
def disconnect(req, chat_id):
    chat, fail = _client_chat(req, chat_id, req.form())
    if fail:
        return fail
    with LOCK:
        if not chat["ended"]:
            _post(chat, "ParticipantLeft", chat["participants"][0])
            chat["ended"] = True
        return _answer(chat)


@route("POST", P + "/internal_statistic/(?P<channel>[A-Za-z_]+)")
def wait_time(req, channel):
    stat = _service()["waitTime"].get(channel.upper())
    if not stat:
        return error(404, "no statistic for " + channel)
    with LOCK:
        waiting = [c for c in CHATS.values() if c["requestType"] in stat["requestTypes"] and not c["ended"]
                   and not any(p["type"] == "Agent" for p in c["participants"])]
    return json_response({"value": stat["baseSeconds"] + len(waiting) * stat["secondsPerWaitingChat"]})


# --- the agent side ---------------------------------------------------------------------------------

def _summary(chat):
    return {"chatId": chat["chatId"], "requestType": chat["requestType"], "lob": chat["lob"], "guid": chat["guid"],
            "member": chat["participants"][0]["nickname"], "ended": chat["ended"], "started": chat["started"],
            "agents": [p for p in chat["participants"] if p["type"] == "Agent"],
            "nextPosition": len(chat["transcript"]) + 1}


def _agent(chat, body):
    for p in chat["participants"]:
        if p["type"] == "Agent" and p["participantId"] == body.get("participantId") and not p.get("left"):
            return p
    return None


@route("GET", P + "/agent/chats")
def agent_chats(req):
    with LOCK:
        chats = sorted(CHATS.values(), key=lambda c: c["started"], reverse=True)
        return json_response({"chats": [_summary(c) for c in chats]})


@route("GET", P + "/agent/(?P<chat_id>[0-9a-f]+)")
def agent_chat(req, chat_id):
    chat = CHATS.get(chat_id)
    if not chat:
        return error(404, "no chat " + chat_id)
    with LOCK:
        return json_response(dict(_summary(chat), transcript=chat["transcript"]))


@route("POST", P + "/agent/(?P<chat_id>[0-9a-f]+)/(?P<action>join|send|file|leave)")
def agent_action(req, chat_id, action):
    chat = CHATS.get(chat_id)
    if not chat:
        return error(404, "no chat " + chat_id)
    body = req.json() or {}
    with LOCK:
        if chat["ended"]:
            return error(409, "the chat has ended")
        if action == "join":
            nickname = (body.get("nickname") or "").strip()
            if not nickname:
                return error(400, "nickname")
            agent = {"participantId": FIRST_AGENT_ID + sum(p["type"] == "Agent" for p in chat["participants"]),
                     "nickname": nickname, "type": "Agent"}
            chat["participants"].append(agent)
            _post(chat, "ParticipantJoined", agent)
            return json_response({"participantId": agent["participantId"]})
        agent = _agent(chat, body)
        if not agent:
            return error(403, "not an agent in this chat")
        if action == "send":
            if not (body.get("text") or "").strip():
                return error(400, "empty message")
            return json_response(_post(chat, "Message", agent, body["text"]))
        if action == "file":
            name = body.get("fileName") or ""
            content = base64.b64decode(body.get("contentBase64") or "")
            refused = _file_error(chat, name, len(content), "agent")
            if refused:
                return error(400, refused[1])
            content_type = mimetypes.guess_type(name)[0] or "application/octet-stream"
            return json_response({"fileId": _store_file(chat, agent, name, content_type, content, "agent")})
        agent["left"] = True
        _post(chat, "ParticipantLeft", agent)
        if not any(p["type"] == "Agent" and not p.get("left") for p in chat["participants"]):
            chat["ended"] = True
        return json_response(_summary(chat))
