"""Routes of the menu screens: guided care (GCN) categories, care options and symptoms; the web pages
that the app's web screens load; the consent set-up of the OneTrust stand-in."""
import html
import json
import urllib.parse

from server import route, json_response, text_response, error, data, LOCK, Response
from routes.features import _pdf

ROLES = ("adult", "teen", "teenProxy", "childProxy", "adultProxy")


# --- guided care -------------------------------------------------------------------------------

def _visible(item, plan, role):
    """An entry limited to some plan types or roles shows only for those."""
    return (plan in item.get("planTypes", [plan])) and (role in item.get("roles", [role]))


def _entity(option):
    gcn = data("menu_gcn")
    keys = ("uid", "title", "description", "details", "userMessage", "iconType", "action")
    entity = {k: option[k] for k in keys if k in option}
    entity["careType"] = gcn["careTypes"][option["careType"]]
    return {"uid": option["uid"], "careOptionEntity": entity}


def _params(req):
    plan = req.query.get("planType") or "default"
    role = req.query.get("roleType") or "adult"
    if role not in ROLES:
        return None, None
    return plan, role


@route("GET", "/gcn/categories")
def gcn_categories(req):
    plan, role = _params(req)
    if role is None:
        return error(400, "unknown roleType")
    gcn = data("menu_gcn")
    fields = ("id", "title", "shortDescription", "description", "icon", "mobileScreen", "url")
    cats = [{k: c.get(k) for k in fields if k in c} for c in gcn["categories"] if _visible(c, plan, role)]
    return json_response({"apiVer": gcn["apiVer"], "data": cats})


@route("GET", "/gcn/symptoms")
def gcn_symptoms(req):
    gcn = data("menu_gcn")
    return json_response({"apiVer": gcn["apiVer"], "data": [
        {"uid": s["uid"], "symptom": s["symptom"], "description": s["description"]} for s in gcn["symptoms"]]})


@route("GET", "/gcn/careoptions/(?P<category>[^/]+)/?")
def gcn_care_options(req, category):
    plan, role = _params(req)
    if role is None:
        return error(400, "unknown roleType")
    gcn = data("menu_gcn")
    cat = next((c for c in gcn["categories"] if c["id"] == category), None)
    if cat is None:
        return error(404, "no guided care category " + category)
    options = {o["uid"]: o for o in gcn["careOptions"]}
    symptom = req.query.get("symptomId")
    if symptom is not None:
        s = next((s for s in gcn["symptoms"] if str(s["uid"]) == symptom), None)
        if s is None:
            return error(404, "no symptom " + symptom)
        chosen = [options[uid] for uid in s["care"]]
    elif cat["mobileScreen"] == "GCNAllCareOptions":
        chosen = list(gcn["careOptions"])
    else:
        chosen = [o for o in gcn["careOptions"] if category in o["categories"]]
    found = [_entity(o) for o in chosen if _visible(o, plan, role)]
    return json_response({"apiVer": gcn["apiVer"], "data": found})


# --- web pages ---------------------------------------------------------------------------------

PAGE = """<!DOCTYPE html>
<html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width">
<title>{title}</title></head>
<body><header id="header">Talnoro</header><main><h1>{title}</h1><p>{text}</p>{extra}</main>
<footer id="footer">Talnoro Health Plan</footer></body></html>"""


def _form(path, fields, values):
    rows = []
    for f in fields:
        name, label, value = f["name"], html.escape(f["label"]), html.escape(values.get(f["name"], ""))
        if "options" in f:
            opts = "".join('<option%s>%s</option>' % (" selected" if o == values.get(name) else "", html.escape(o))
                           for o in f["options"])
            rows.append('<label>%s <select name="%s">%s</select></label><br>' % (label, name, opts))
        else:
            kind = f.get("type", "text")
            shown = "" if kind == "password" else value
            rows.append('<label>%s <input type="%s" name="%s" value="%s"></label><br>' % (label, kind, name, shown))
    return '<form method="post" action="%s">%s<button type="submit">Save</button></form>' % (path, "".join(rows))


def _listing(kind, query):
    web = data("menu_web")
    q = query.strip().lower()
    rows = web[kind]
    if q:
        rows = [r for r in rows if any(q in str(v).lower() for v in r.values())]
    items = "".join("<li>%s</li>" % " &middot; ".join(html.escape(str(v)) for v in r.values()) for r in rows)
    return ('<form method="get"><input type="search" name="q" value="%s"><button>Search</button></form>'
            '<ul id="results">%s</ul><p>%d found</p>' % (html.escape(query), items or "", len(rows)))


def _who(req):
    """The signed-in member named by the cookie the app sets for its web pages, if any."""
    return req.cookies.get("soguid") or "anonymous"


SAVED = {}  # (member, path) -> the values last saved through a page's form


def _page(path):
    def handler(req):
        page = data("menu_web")["pages"][path]
        if page.get("pdf"):
            return Response(200, _pdf([page["title"], page["text"]]), "application/pdf")
        key = (_who(req), path)
        extra = ""
        if "form" in page:
            if req.method == "POST":
                values = req.form()
                with LOCK:
                    SAVED[key] = {k: v for k, v in values.items() if k in {f["name"] for f in page["form"]}}
                extra = '<p id="saved">Saved.</p>'
            extra += _form(path, page["form"], SAVED.get(key, {}))
        if "search" in page:
            extra += _listing(page["search"], req.query.get("q", ""))
        body = PAGE.format(title=html.escape(page["title"]), text=html.escape(page["text"]), extra=extra)
        return text_response(body, content_type="text/html; charset=utf-8")
    return handler


for _path in data("menu_web")["pages"]:
    route("*", urllib.parse.quote(_path))(_page(_path))


# --- OneTrust stand-in's storage location ---------------------------------------------------------

@route("GET", "/onetrust/consent/(?P<app>[^/]+)")
def onetrust_setup(req, app):
    ot = data("menu_onetrust")
    name = ot["apps"].get(urllib.parse.unquote(app))
    if name is None:
        return error(404, "no consent set-up for app id " + app)
    languages = ot["setups"][name]
    setup = dict(languages.get(req.query.get("language", "en"), languages["en"]))
    who = req.query.get("identifier")
    setup["consent"] = ot["profiles"].get(name + "|" + who) if who else None
    return json_response(setup)


@route("POST", "/onetrust/consent/(?P<app>[^/]+)/(?P<identifier>[^/]+)")
def onetrust_save(req, app, identifier):
    ot = data("menu_onetrust")
    name = ot["apps"].get(urllib.parse.unquote(app))
    if name is None:
        return error(404, "no consent set-up for app id " + app)
    groups = {g["id"] for g in ot["setups"][name]["en"]["groups"]}
    chosen = req.json()
    if not isinstance(chosen, dict) or not set(chosen) <= groups or any(v not in (0, 1) for v in chosen.values()):
        return error(400, "consent must map group ids to 0 or 1")
    with LOCK:
        ot["profiles"][name + "|" + urllib.parse.unquote(identifier)] = chosen
    return json_response({"saved": True})
