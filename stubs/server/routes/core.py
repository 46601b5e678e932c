"""App start and member services: the configuration, content, strings and URL tables
the app loads at start; facilities and their wait times; the member services' per-request tokens,
proxy list and demographics; the travelling-member flag; the member-identity GraphQL service (MIDS).

Members are those of users.json (keyed by guid) with data/core_members.json beside it. The member
services know the signed-in member by the sign-on service's "KPSessionId" cookie (its session, which
GHApplication.setCookies hands to the web views' cookie store); the data calls also need the
CS-Security-Token a token call handed out for that member, and the MIDS calls the Bearer token.
"""
import datetime
import json
import re
import secrets

from server import route, json_response, error, data, jwt_decode, LOCK

CS_TOKENS = {}   # token -> (guid, key)


def _users():
    return {u["guid"]: u for u in data("users")["users"]}


def _member(guid):
    return data("core_members")["members"].setdefault(guid, {"phones": [], "appointments": []})


def _with_base(obj, base):
    """The data file's object with {base} replaced by this server's address."""
    return json.loads(json.dumps(obj).replace("{base}", base))


def _strip(obj):
    return {k: v for k, v in obj.items() if not k.startswith("_")}


# --- start: configuration, content, strings, URL table -------------------------------------------

@route("GET", "/config/GHConfig.json")
def config(req):
    return json_response(_strip(data("core_config")))


@route("GET", "/config/GHContent.json")
def content(req):
    return json_response(_with_base(_strip(data("core_content")), req.base))


@route("GET", "/config/strings.json")
def strings(req):
    settings = data("core_settings")
    return json_response({"strings": settings["strings"], "strings-arrays": settings["strings-arrays"]})


@route("GET", "/config/urls.json")
def urls(req):
    """One section per environment (appURLs for production); in each, groups of paths on a domain."""
    section = {group: dict(paths, domain=req.base) for group, paths in data("core_settings")["urls"].items()}
    return json_response({name: section for name in ("appURLs", "appURLsDEV", "appURLsQA", "appURLsUIT")})


@route("GET", "/member/travelling")
def travelling_member(req):
    return json_response(data("core_settings")["travellingMember"])


# --- facilities and wait times -------------------------------------------------------------------

def _now():
    return datetime.datetime.now().replace(microsecond=0)


@route("GET", "/locations/all")
def locations(req):
    locs = data("core_locations")
    return json_response({"api_ver": locs["api_ver"], "last_updated": _now().isoformat(), "locations": locs["locations"]})


@route("GET", "/locations/waittimes")
def wait_times(req):
    """Each queue's base wait, longer in the busy hours (10-13 and 16-19 h), shorter at night."""
    hour = _now().hour
    factor = 1.5 if hour in (10, 11, 12, 16, 17, 18) else 0.5 if hour < 7 or hour >= 21 else 1.0
    queues = [{"location_id": q["location_id"], "wait_queue_type": q["wait_queue_type"],
               "wait_queue_name": q["wait_queue_name"], "wait_time": str(int(round(q["base_wait"] * factor)))}
              for q in data("core_locations")["wait_queues"]]
    return json_response({"api_ver": data("core_locations")["api_ver"], "last_updated": _now().isoformat(),
                          "wait_queues": queues})


# --- member services: token, proxies, demographics ------------------------------------------------

def _session_guid(req):
    claims = jwt_decode(req.cookies.get("KPSessionId", ""))
    return claims and (claims.get("kpGUID") or claims.get("sub"))


def _bearer_guid(req):
    claims = jwt_decode(req.bearer() or "")
    return claims and (claims.get("kpGUID") or claims.get("sub"))


def _guid_by_member_id(member_id):
    for user in _users().values():
        if user["mrn"].lstrip("0") == member_id:
            return user["guid"]
    return None


@route("GET", "/member/token/(?P<key>[A-Za-z]+)")
def service_token(req, key):
    guid = _session_guid(req)
    if not guid:
        return error(401, "no member session")
    token = secrets.token_urlsafe(18)
    with LOCK:
        CS_TOKENS[token] = (guid, key)
    return json_response({"serviceAccess": {key: token}})


def _authorized(req, key, member_id):
    """The member of the URL, when the call carries a token handed out to that member for key."""
    entry = CS_TOKENS.get(req.header("CS-Security-Token", ""))
    guid = _guid_by_member_id(member_id)
    if not entry or entry[1] != key or guid is None or entry[0] != guid or _bearer_guid(req) != guid:
        return None
    return guid


def _proxy_name(user):
    return "%s, %s" % (user["lastName"], user["firstName"])


@route("GET", "/member/proxy/(?P<member_id>[^/]+)/can/proxy/for")
def proxies(req, member_id):
    guid = _authorized(req, "ProxyFor", member_id)
    if not guid:
        return error(403, "not allowed")
    users = _users()
    ends = _member(guid).get("proxyAccessEnds", {})
    entries = [{"NAME": _proxy_name(users[g]), "RELATIONSHIP_ID": "REL-%s-%s" % (guid, g),
                "DATE_ACCESS_ENDS": ends.get(g, "")}
               for g in users[guid].get("proxies", []) if g in users]
    return json_response({"proxies": {"CAN_PROXY_FOR": entries}})


@route("GET", "/member/demographics/(?P<member_id>[^/?]+)")
def demographics(req, member_id):
    guid = _authorized(req, "DemographicBasic", member_id)
    if not guid:
        return error(403, "not allowed")
    user = _users()[guid]
    member = _member(guid)
    return json_response({"consumer": {
        "FIRST_NAME": user["firstName"], "LAST_NAME": user["lastName"], "DATE_BIRTH": user["birthDate"],
        "IS_VERIFIED_TEEN": "TRUE" if member.get("verifiedTeen") else "FALSE",
        "IS_EMANCIPATED_TEEN": "TRUE" if member.get("emancipatedTeen") else "FALSE"}})


# --- member identity GraphQL (MIDS) --------------------------------------------------------------

def _parse(text):
    """A GraphQL document (no variables or fragments) as (operation, [(field, args, selection)])."""
    tokens = re.findall(r'"[^"]*"|[A-Za-z_][A-Za-z0-9_]*|-?\d+|[{}():,]', text)
    pos = [0]

    def peek():
        return tokens[pos[0]] if pos[0] < len(tokens) else None

    def take():
        pos[0] += 1
        return tokens[pos[0] - 1]

    def value(tok):
        if tok.startswith('"'):
            return tok[1:-1]
        if tok in ("true", "false"):
            return tok == "true"
        return int(tok) if re.match(r"-?\d+$", tok) else tok

    def selection():
        take()  # {
        fields = []
        while peek() != "}":
            name, args, sub = take(), {}, None
            if peek() == "(":
                take()
                while peek() != ")":
                    arg = take()
                    take()  # :
                    args[arg] = value(take())
                    if peek() == ",":
                        take()
                take()
            if peek() == "{":
                sub = selection()
            fields.append((name, args, sub))
            if peek() == ",":
                take()
        take()  # }
        return fields

    operation = take() if peek() in ("query", "mutation") else "query"
    if peek() not in ("{", None):
        take()  # operation name
    return operation, selection()


def _project(obj, fields):
    """Only the selected fields of the resolved object (lists projected item by item)."""
    if isinstance(obj, list):
        return [_project(o, fields) for o in obj]
    out = {}
    for name, args, sub in fields:
        val = obj.get(name)
        if callable(val):
            val = val(**args)
        out[name] = _project(val, sub) if sub is not None and val is not None else val
    return out


def _appointments(guid):
    def future(count=10):
        return [{"date": a["date"], "visitType": a["visitType"], "contactIds": {"csnDecrypted": a["csn"]},
                 "provider": a["provider"]} for a in _member(guid).get("appointments", [])[:count]]
    return future


def _my(guid):
    user, member = _users()[guid], _member(guid)
    return {"email": user["email"], "phones": member.get("phones", []),
            "profile": {"mfaEnrolled": bool(user.get("mfa"))},
            "eligibility": {"primaryCoverage": {"isVPMember": member.get("isVPMember", False),
                                                "groupNumber": member.get("groupNumber")}},
            "futureAppointments": _appointments(guid)}


def _my_proxy(guid):
    def resolve(relId=None):
        users = _users()
        for g in users[guid].get("proxies", []):
            if relId == "REL-%s-%s" % (guid, g):
                return {"id": g, "relId": relId, "mrn": users[g]["mrn"], "futureAppointments": _appointments(g)}
        return None
    return resolve


def _update_profile(guid):
    def update(mfaEnrolled=None):
        with LOCK:
            user = _users()[guid]
            if mfaEnrolled is not None:
                user["mfa"] = bool(mfaEnrolled)
            return {"mfaEnrolled": bool(user.get("mfa"))}
    return update


@route("POST", "/mids/graph")
def mids_graph(req):
    guid = _bearer_guid(req)
    if not guid or guid not in _users():
        return error(401, "no valid access token")
    try:
        operation, fields = _parse(json.loads(req.body.decode("utf-8"))["query"])
    except (ValueError, KeyError, IndexError, TypeError) as e:
        return json_response({"errors": [{"message": "bad query: %s" % e}]}, 400)
    root = {"updateProfile": _update_profile(guid)} if operation == "mutation" \
        else {"my": _my(guid), "myProxy": _my_proxy(guid)}
    unknown = [name for name, _, _ in fields if name not in root]
    if unknown:
        return json_response({"errors": [{"message": "unknown field %s" % n} for n in unknown]}, 400)
    return json_response({"data": _project(root, fields)})
